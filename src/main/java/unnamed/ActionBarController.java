package unnamed;

/**
 * The calls a screen makes on its action bar.
 */
public interface ActionBarController {
    void setTitle(CharSequence title);

    void setSubtitle(CharSequence subtitle);

    void setTitleRes(int titleRes);

    void hideHomeButton();

    void hideButtons();
}
