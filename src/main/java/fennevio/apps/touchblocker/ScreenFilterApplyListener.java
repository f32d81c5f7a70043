/*
 * Enable-button handler for the screen-filter popup: removes the dim overlay, stores the seek bar
 * value as the filter alpha, leaves preview mode, closes the popup and sends the filter action.
 */
package fennevio.apps.touchblocker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import unnamed.Prefs;

final class ScreenFilterApplyListener implements View.OnClickListener {
	final SeekBar seekBar;
    final Context context;
    final ActionBarActivity activity;

    ScreenFilterApplyListener(ActionBarActivity activity, SeekBar seekBar, Context context) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (activity.dimView != null)
            activity.rootView.removeView(activity.dimView);

		// Inverse of showPopupSeekBar's mapping: progress 70 gives (100 - 70) / 100.f = 0.3; the
		// float literal prevents integer division.
		Prefs.setScreenFilterAlpha((100 - seekBar.getProgress()) / 100.f);

        Intent intent = new Intent(context, ReadCompService.class);

        Prefs.setScreenFilterPreview(false);

		intent.setAction("fennevio.apps.touchblocker.ACTION_SCREEN_FILTER ");
		activity.seekBarPopup.dismiss();
		activity.startService(intent);
	}
}
