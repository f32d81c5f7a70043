package fennevio.apps.touchblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Prefs;

/**
 * Receives the service's broadcasts for the bar. A state change to stopped closes the bar; any
 * other broadcast refreshes the enable item's text.
 */
final class StateReceiver extends BroadcastReceiver {
    final ActionBarActivity activity;

    StateReceiver(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ReadCompService.ACTION_SERVICE_STATE_CHANGED.equals(intent.getAction()) && !Prefs.isServiceRunning())
            activity.finish();
        else
            activity.updateDeadZoneText();
    }
}
