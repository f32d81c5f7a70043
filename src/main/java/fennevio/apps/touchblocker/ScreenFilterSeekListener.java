package fennevio.apps.touchblocker;

import android.widget.SeekBar;

/**
 * Previews the filter in the bar while the seek bar moves, with ScreenFilterApplyListener's
 * mapping: alpha = (100 - progress) / 100.
 */
final class ScreenFilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ActionBarActivity activity;

    ScreenFilterSeekListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.dimView.setAlpha((100 - progress) / 100.f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
