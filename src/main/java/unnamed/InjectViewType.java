/*
 * Runtime-retained field annotation that tags a field with one ViewType constant, ContentView or
 * ExActionBar.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectViewType {

    ViewType value();

}
