package fennevio.apps.touchblocker;

import android.view.View;

/**
 * Handles the items of the template popup by their view id.
 */
final class TemplateClickListener implements View.OnClickListener {
    final ActionBarActivity activity;

    TemplateClickListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTemplateOnClick(v.getId());
    }
}
