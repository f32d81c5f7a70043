package tiny.lib.misc.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.ActionBarController;
import unnamed.InjectViewType;
import unnamed.ViewInjector;
import unnamed.ViewType;

/**
 * Sets the content layout that the class names with ContentLayout and fills the InjectView fields
 * of each class from the subclass up to this one.
 */
public class ExActivity extends Activity implements View.OnClickListener {

    /**
     * The first ExActionBar of the content, or null.
     */
    @InjectViewType(ViewType.ExActionBar)
    protected ActionBarController actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectContentView(this);
        View root = findViewById(android.R.id.content);
        for (Class cls = getClass(); cls != Activity.class; cls = cls.getSuperclass()) {
            ViewInjector.inject(this, root, cls);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
