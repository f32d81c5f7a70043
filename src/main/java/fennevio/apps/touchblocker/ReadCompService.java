package fennevio.apps.touchblocker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.ActionNames;
import unnamed.DeadZone;
import unnamed.Prefs;
import unnamed.Template;
import unnamed.TemplateCache;

/**
 * Owns the overlay windows: one per dead zone of the current pattern, and the screen filter. The
 * bar and the notification/shake controls drive it through startService actions.
 */
public class ReadCompService extends Service implements SensorEventListener {
    static final String ACTION_UPDATE_ACTION_BAR = "fennevio.apps.touchblocker.ACTION_UPDATE_ACTION_BAR";
    static final String ACTION_SERVICE_STATE_CHANGED = "fennevio.apps.touchblocker.ACTION_SERVICE_STATE_CHANGED";
    private static final String ACTION_INIT = "fennevio.apps.touchblocker.ACTION_INIT";
    private static final String EXTRA_TOUCHABLE = "fennevio.apps.touchblocker.EXTRA_TOUCHABLE";
    private static final String CHANNEL_ID = "control";
    private static final int NOTIFICATION_ID = 1;
    private static final int ZONE_COLOR = 0x80FF0000;
    private static final float SHAKE_ACCELERATION = 2.5f * SensorManager.GRAVITY_EARTH;
    /** Readings within this many ms of a shake belong to it and run nothing. */
    private static final long SHAKE_GAP = 1000;

    private final ArrayList<View> zoneViews = new ArrayList<>();
    private View filterView;
    private long shakeReadyAt;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is a restart after the system killed the service: restore the stored state.
        if (intent == null) intent = new Intent(ACTION_INIT);
        boolean touchable = intent.getBooleanExtra(EXTRA_TOUCHABLE, false);

        switch (intent.getAction()) {
            case ACTION_INIT:
                Prefs.setServiceRunning(true);
                applyControls();
                if (Prefs.isDeadZoneEnabled()) showZones(touchable);
                applyFilter();
                sendBroadcast(new Intent(ACTION_SERVICE_STATE_CHANGED));
                break;

            case "fennevio.apps.touchblocker.ACTION_ENABLE_DEAD_ZONE ":
                boolean enable = !Prefs.isDeadZoneEnabled();
                Prefs.setDeadZoneEnabled(enable);
                if (enable) showZones(touchable);
                else removeZones();
                sendBroadcast(new Intent(ACTION_UPDATE_ACTION_BAR));
                if (Prefs.getToastMode() == 0)
                    Toast.makeText(this, enable ? R.string.dead_zone_enabled : R.string.dead_zone_disabled, Toast.LENGTH_SHORT).show();
                break;

            case "fennevio.apps.touchblocker.ACTION_CHANGE_TOUCH":
                for (View view : zoneViews) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                    params.flags = zoneFlags(touchable);
                    view.setBackgroundColor(zoneColor(touchable));
                    windowManager().updateViewLayout(view, params);
                }
                break;

            case "fennevio.apps.touchblocker.ACTION_SCREEN_FILTER ":
                applyFilter();
                break;

            case "fennevio.apps.touchblocker.ACTION_CHANGE_CONTROL":
                applyControls();
                break;

            case "fennevio.apps.touchblocker.ACTION_ACTION_BAR":
                startActivity(new Intent(this, ActionBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case "fennevio.apps.touchblocker.ACTION_DESTROY":
                removeZones();
                removeFilter();
                getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
                getSystemService(SensorManager.class).unregisterListener(this);
                Prefs.setServiceRunning(false);
                sendBroadcast(new Intent(ACTION_SERVICE_STATE_CHANGED));
                stopSelf();
                break;
        }
        return START_STICKY;
    }

    private WindowManager windowManager() {
        return getSystemService(WindowManager.class);
    }

    private static WindowManager.LayoutParams overlayParams(int width, int height, int flags) {
        return new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, PixelFormat.TRANSLUCENT);
    }

    /** Touchable zones let touches pass through; blocking zones take them. */
    private static int zoneFlags(boolean touchable) {
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | (touchable ? WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE : 0);
    }

    /**
     * Show mode 0 shows a zone only while touchable, 1 always. A hidden zone stays a transparent,
     * visible window: an invisible view would hide the window and stop it blocking.
     */
    private static int zoneColor(boolean touchable) {
        return touchable || Prefs.getDeadZoneShowMode() == 1 ? ZONE_COLOR : Color.TRANSPARENT;
    }

    /** Horizontal codes 4 left, 5 right, else centre; vertical codes 2 top, 3 bottom, else centre. */
    private static int gravity(DeadZone zone) {
        int horizontal = zone.horizontal == 4 ? Gravity.LEFT : zone.horizontal == 5 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        int vertical = zone.vertical == 2 ? Gravity.TOP : zone.vertical == 3 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        return horizontal | vertical;
    }

    /** Replaces any shown zones with one window per zone of the current pattern's template. */
    private void showZones(boolean touchable) {
        removeZones();
        Template template = TemplateCache.get(this, Prefs.getPatternId());
        for (int i = 0; i < 4; i++) {
            DeadZone zone = template.getDeadZone(i);
            if (zone != null) {
                View view = new View(this);
                view.setBackgroundColor(zoneColor(touchable));
                WindowManager.LayoutParams params = overlayParams(zone.width, zone.height, zoneFlags(touchable));
                params.gravity = gravity(zone);
                windowManager().addView(view, params);
                zoneViews.add(view);
            }
        }
    }

    private void removeZones() {
        for (View view : zoneViews)
            windowManager().removeView(view);
        zoneViews.clear();
    }

    /**
     * Shows the stored filter as a black window that lets touches through, or none while the bar
     * previews it or when its alpha is 0. The dim is the window's alpha, capped at 0.8: above that,
     * Android 12+ drops touches meant for other apps under the window.
     */
    private void applyFilter() {
        removeFilter();
        float alpha = Prefs.getScreenFilterAlpha();
        if (!Prefs.isScreenFilterPreview() && alpha > 0) {
            filterView = new View(this);
            filterView.setBackgroundColor(Color.BLACK);
            WindowManager.LayoutParams params = overlayParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            params.alpha = Math.min(alpha, 0.8f);
            windowManager().addView(filterView, params);
        }
    }

    private void removeFilter() {
        if (filterView != null) {
            windowManager().removeView(filterView);
            filterView = null;
        }
    }

    /** Bit 1: the notification, bit 0x10: the shake listener; a cleared bit removes its control. */
    private void applyControls() {
        int control = Prefs.getControlMethods();
        NotificationManager notifications = getSystemService(NotificationManager.class);
        if ((control & 1) != 0) {
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Intent intent = new Intent(this, ReadCompService.class).setAction(ActionNames.actions[Prefs.getNotifyAction()]);
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notify)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_text))
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                    .build();
            notifications.notify(NOTIFICATION_ID, notification);
        } else {
            notifications.cancel(NOTIFICATION_ID);
        }

        SensorManager sensors = getSystemService(SensorManager.class);
        sensors.unregisterListener(this);
        if ((control & 0x10) != 0)
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    /** A reading above 2.5 g runs the shake action once, then readings within SHAKE_GAP are ignored. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = SystemClock.elapsedRealtime();
        if (x * x + y * y + z * z > SHAKE_ACCELERATION * SHAKE_ACCELERATION && now >= shakeReadyAt) {
            shakeReadyAt = now + SHAKE_GAP;
            onStartCommand(new Intent(ActionNames.actions[Prefs.getShakeAction()]), 0, 0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
