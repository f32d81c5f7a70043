package fennevio.apps.touchblocker;

import android.content.DialogInterface;

import unnamed.Prefs;

/**
 * The fullscreen warning's "Proceed" button: selects pattern 3 and saves its template anyway.
 */
final class FullscreenProceedListener implements DialogInterface.OnClickListener {
    final ActionBarActivity activity;

    FullscreenProceedListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs.setPatternId(3);
        activity.applyFullscreenMode();
    }
}
