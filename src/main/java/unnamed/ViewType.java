/*
 * The two view kinds that a field can be tagged with through InjectViewType.
 */
package unnamed;

public enum ViewType {
    ContentView, ExActionBar;
}
