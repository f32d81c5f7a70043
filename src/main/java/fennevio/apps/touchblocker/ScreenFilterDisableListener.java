package fennevio.apps.touchblocker;

import android.content.Intent;
import android.view.View;

import unnamed.Prefs;

/**
 * Handles the seek popup's "Disable" button. It stores alpha 0, so the service removes the filter.
 */
final class ScreenFilterDisableListener implements View.OnClickListener {
    final ActionBarActivity activity;

    ScreenFilterDisableListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rootView.removeView(activity.dimView);
        Prefs.setScreenFilterAlpha(0);
        // Cleared before the popup closes, so the dismiss listener does not send its own request.
        Prefs.setScreenFilterPreview(false);
        activity.seekBarPopup.dismiss();

        Intent intent = new Intent(activity, ReadCompService.class);
        intent.setAction("fennevio.apps.touchblocker.ACTION_SCREEN_FILTER ");
        activity.startService(intent);
    }
}
