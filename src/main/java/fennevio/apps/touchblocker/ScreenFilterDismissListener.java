package fennevio.apps.touchblocker;

import android.content.Intent;
import android.widget.PopupWindow;

import unnamed.Prefs;

/**
 * Runs when the seek popup closes. Closed without Enable or Disable, the preview flag is still on:
 * it is turned off and the service is asked to show the stored filter again.
 */
final class ScreenFilterDismissListener implements PopupWindow.OnDismissListener {
    final ActionBarActivity activity;

    ScreenFilterDismissListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.rootView.removeView(activity.dimView);
        if (Prefs.isScreenFilterPreview()) {
            Prefs.setScreenFilterPreview(false);
            Intent intent = new Intent(activity, ReadCompService.class);
            intent.setAction("fennevio.apps.touchblocker.ACTION_SCREEN_FILTER ");
            activity.startService(intent);
        }
    }
}
