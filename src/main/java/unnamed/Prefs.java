package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import fennevio.apps.touchblocker.R;

/**
 * The app's stored settings, kept in the "prefs" SharedPreferences of AppContext's context.
 * Control methods are a bit mask: 1 is notification control and 0x10 is shake control.
 */
public final class Prefs {
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public static boolean isServiceRunning() { return prefs().getBoolean("service_running", false); }
    public static void setServiceRunning(boolean running) { edit().putBoolean("service_running", running).apply(); }

    public static boolean isDeadZoneEnabled() { return prefs().getBoolean("dead_zone_enabled", false); }
    public static void setDeadZoneEnabled(boolean enabled) { edit().putBoolean("dead_zone_enabled", enabled).apply(); }

    public static int getPatternId() { return prefs().getInt("pattern_id", 0); }
    public static void setPatternId(int id) { edit().putInt("pattern_id", id).apply(); }

    public static int getControlMethods() { return prefs().getInt("control_methods", 1); }
    public static void setControlMethods(int mask) { edit().putInt("control_methods", mask).apply(); }

    public static int getNotifyAction() { return prefs().getInt("notify_action", 0); }
    public static void setNotifyAction(int action) { edit().putInt("notify_action", action).apply(); }

    public static int getShakeAction() { return prefs().getInt("shake_action", 0); }
    public static void setShakeAction(int action) { edit().putInt("shake_action", action).apply(); }

    /** 0: zones show only while touchable (preview), 1: always shown. */
    public static int getDeadZoneShowMode() { return prefs().getInt("dead_zone_show_mode", 0); }
    public static void setDeadZoneShowMode(int mode) { edit().putInt("dead_zone_show_mode", mode).apply(); }

    /** 0: toasts on, 1: toasts off. */
    public static int getToastMode() { return prefs().getInt("toast_mode", 0); }
    public static void setToastMode(int mode) { edit().putInt("toast_mode", mode).apply(); }

    public static float getScreenFilterAlpha() { return prefs().getFloat("screen_filter_alpha", 0f); }
    public static void setScreenFilterAlpha(float alpha) { edit().putFloat("screen_filter_alpha", alpha).apply(); }

    public static boolean isScreenFilterPreview() { return prefs().getBoolean("screen_filter_preview", false); }
    public static void setScreenFilterPreview(boolean preview) { edit().putBoolean("screen_filter_preview", preview).apply(); }

    /** The purchase check. Nothing in the app writes this flag, so the app stays unpaid. */
    public static boolean isFullVersion() { return prefs().getBoolean("full_version", false); }

    /**
     * True when an enabled control (notification bit 1, shake bit 0x10) runs an action that can
     * lift a full-screen zone, that is any action but the screen filter (position 2).
     */
    public static boolean isFullscreenControlValid(int control, int notifyAction, int shakeAction) {
        return ((control & 1) != 0 && notifyAction != 2) || ((control & 0x10) != 0 && shakeAction != 2);
    }

    public static boolean isFullscreenSafe() {
        return isFullscreenControlValid(getControlMethods(), getNotifyAction(), getShakeAction());
    }

    public static int getBlockedZonesItemId() {
        return getDeadZoneShowMode() == 1 ? R.id.always_show_deadzone : R.id.show_preview_deadzone;
    }

    public static int getToastsItemId() {
        return getToastMode() == 1 ? R.id.toasts_disabled : R.id.toasts_enabled;
    }
}
