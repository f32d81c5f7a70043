/*
 * Robolectric tests that drive ActionBarActivity through its buttons and popups and check what
 * follows: stored Prefs, started services and activities, alert dialogs, overlay windows and
 * notifications. Each test opens the bar, then calls run, imported with P, send, overlays and lp
 * from ServiceTest, so pending service starts are handled before overlays are asserted. Helpers
 * tap views by id, tap menu popup rows by position and consume the latest dialog.
 */
package fennevio.apps.touchblocker;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
import static fennevio.apps.touchblocker.ServiceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.*;
import android.widget.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<ActionBarActivity> c;
    ActionBarActivity a;

    @Before
    public void dropCache() {
        // TemplateCache is static and outlives a single test, so templates 0 to 3 saved by one
        // test are dropped before the next.
        for (int i = 0; i < 4; i++) TemplateCache.invalidate(i);
    }

    void open() {
        c = Robolectric.buildActivity(ActionBarActivity.class).setup();
        a = c.get();
    }

    void click(int id) {
        a.findViewById(id).performClick();
    }

    static View in(PopupWindow p, int id) {
        return p.getContentView().findViewById(id);
    }

    void template(int id) {
        click(R.id.change_deadzone);
        in(a.templatePopup, id).performClick();
    }

    /** Taps the item at this position of the latest menu popup; -1 opens Settings first. */
    void menu(int... items) {
        for (int i : items)
            if (i < 0) click(R.id.settings);
            else ((ViewGroup) a.menuPopup.getContentView()).getChildAt(i).performClick();
    }

    String label() {
        return ((TextView) a.findViewById(R.id.enable_deadzone_text)).getText().toString();
    }

    /** Checks the latest dialog's title and forgets it, then taps its positive button if asked. */
    static void dialog(String title, boolean positive) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Reset so a later call cannot pass on this same dialog again.
        ShadowAlertDialog.reset();
        assertEquals(title, shadowOf(d).getTitle());
        if (positive) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Any service start caused by the button is handled before the caller asserts.
        run();
    }

    void full() {
        // Prefs has no setter for this flag, so the test writes the same "prefs" file that Prefs
        // reads.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("full_version", true).apply();
    }

    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    int pattern(Intent i) {
        // -1 tells an intent without the extra apart from pattern 0.
        return i.getIntExtra(P + "EXTRA_PATTERN_ID", -1);
    }

    @Test
    public void barStartsServiceShowsItemsFollowsBroadcastsAndCloses() {
        open();
        // Peeked, not taken, so run still handles this start.
        Intent init = shadowOf(app).peekNextStartedService();
        assertEquals(P + "ACTION_INIT", init.getAction());
        assertTrue(init.getBooleanExtra(P + "EXTRA_TOUCHABLE", false));
        run();
        assertTrue(Prefs.isServiceRunning());
        for (int id : new int[] {R.id.change_deadzone, R.id.enable_deadzone, R.id.screen_filter, R.id.settings, R.id.hide_bar})
            assertTrue(a.findViewById(id).isShown());
        assertEquals("Enable", label());
        send(ENABLE, true); // as a shake or the notification would
        assertEquals("Disable", label());
        c.pause().stop(); // the zone goes back to blocking
        assertEquals(P + "ACTION_CHANGE_TOUCH", shadowOf(app).peekNextStartedService().getAction());
        run();
        // After stop, FLAG_NOT_TOUCHABLE is cleared on the zone, so it blocks touches again.
        assertEquals(0, lp(overlays().get(0)).flags & FLAG_NOT_TOUCHABLE);
        assertFalse(a.isFinishing());
        // A down event delivered straight to the activity ends the bar.
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 400, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void enableItemTogglesZoneAndUnpaidPatternGoesToStore() {
        open();
        run();
        click(R.id.enable_deadzone);
        assertEquals("Disable", label());
        run();
        // While the bar is open, the enabled zone lets touches through.
        assertNotEquals(0, lp(overlays().get(0)).flags & FLAG_NOT_TOUCHABLE);
        click(R.id.enable_deadzone);
        assertEquals("Enable", label());
        run();
        // Disabling removes the zone overlay.
        assertTrue(overlays().isEmpty());

        Prefs.setPatternId(1); // locked: reset to 0, nothing sent
        click(R.id.enable_deadzone);
        assertEquals(0, Prefs.getPatternId());
        assertNull(shadowOf(app).getNextStartedService());
        dialog("Full version", true); // Go to store
        Intent store = nextActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=fennevio.apps.touchblocker", store.getDataString());
        assertFalse(Prefs.isFullVersion());
    }

    @Test
    public void unpaidTemplatesAndShakeShowRegisterDialog() {
        open();
        template(R.id.template_rectangle);
        // The rectangle is free: it opens configuring with pattern 0, while the other three
        // templates only show the Full version dialog.
        assertEquals(0, pattern(nextActivity()));
        for (int id : new int[] {R.id.template_strip_vertical, R.id.template_strip_horizontal, R.id.template_fullscreen}) {
            template(id);
            assertNull(nextActivity());
            dialog("Full version", false);
        }
        assertEquals(0, Prefs.getPatternId());
        // Settings row 1 is the control popup; shake is refused when unpaid, so the mask stays 1,
        // notification only.
        menu(-1, 1);
        in(a.controlPopup, R.id.cb_control_shake).performClick();
        dialog("Full version", false);
        assertEquals(1, Prefs.getControlMethods());
    }

    @Test
    public void fullVersionTemplatesOpenConfigureOrSaveFullscreen() {
        full();
        open();
        run();
        template(R.id.template_strip_vertical);
        Intent i = nextActivity();
        assertEquals(ConfigureActivity.class.getName(), i.getComponent().getClassName());
        // Vertical strip is pattern 2 and horizontal strip is 1; edit_current opens whichever
        // pattern is stored.
        assertEquals(2, pattern(i));
        template(R.id.template_strip_horizontal);
        assertEquals(1, pattern(nextActivity()));
        Prefs.setPatternId(2);
        template(R.id.edit_current);
        assertEquals(2, pattern(nextActivity()));

        template(R.id.template_fullscreen); // safe: notification control, action 0
        // Fullscreen is saved directly as pattern 3 without configuring, and edit_current then
        // opens nothing.
        assertEquals(3, Prefs.getPatternId());
        template(R.id.edit_current);
        assertNull(nextActivity());
        click(R.id.enable_deadzone);
        run();
        // 470 and 320 are the display heights in portrait and landscape.
        assertEquals(470, lp(overlays().get(0)).height);
        // turned: fullscreen again saves the new display size, and the service shows that one
        RuntimeEnvironment.setQualifiers("+land");
        open();
        template(R.id.template_fullscreen);
        click(R.id.enable_deadzone);
        run();
        assertEquals(1, overlays().size());
        assertEquals(320, lp(overlays().get(0)).height);
    }

    @Test
    public void fullscreenRuleWarnsAndGuardsControls() {
        full();
        Prefs.setNotifyAction(2); // the screen filter cannot lift a fullscreen block
        open();
        template(R.id.template_fullscreen);
        // The pattern stays 0 until the warning is accepted with Proceed.
        assertEquals(0, Prefs.getPatternId());
        dialog("Warning", true); // Proceed
        assertEquals(3, Prefs.getPatternId());

        Prefs.setNotifyAction(0);
        menu(-1, 1);
        ((Spinner) in(a.controlPopup, R.id.spinner_notify)).setSelection(2);
        run();
        dialog("Warning", false);
        assertEquals(0, Prefs.getNotifyAction());
        menu(-1, 1);
        in(a.controlPopup, R.id.cb_control_notify).performClick(); // unchecks the only control
        dialog("Warning", false);
        assertEquals(1, Prefs.getControlMethods());
        // 0x11 has the shake bit with shake action 0, which is not 2, so it is valid; 0x10 without
        // the notify bit leaves only shake, whose action 2 is the filter, so it is invalid.
        assertTrue(Prefs.isFullscreenControlValid(0x11, 2, 0));
        assertFalse(Prefs.isFullscreenControlValid(0x10, 0, 2));
    }

    @Test
    public void screenFilterPreviewsEnablesRestoresAndDisables() {
        Prefs.setScreenFilterAlpha(0.3f);
        open();
        run();
        // A stored alpha of 0.3 shows the filter overlay as soon as the bar starts.
        assertEquals(0.3f, lp(overlays().get(0)).alpha, 0.001);
        click(R.id.screen_filter);
        run();
        assertTrue(overlays().isEmpty()); // the bar previews it
        SeekBar seek = (SeekBar) in(a.seekBarPopup, R.id.seek_bar);
        // Progress 70 pairs with alpha 0.3 and progress 0 with alpha 1, so the slider runs
        // opposite to the alpha.
        assertEquals(70, seek.getProgress());
        seek.setProgress(0);
        assertEquals(1f, a.dimView.getAlpha(), 0.001);
        assertSame(a.rootView, a.dimView.getParent());
        in(a.seekBarPopup, R.id.buttonSeekOk).performClick();
        // OK removes the preview dim view and closes the popup.
        assertNull(a.dimView.getParent());
        assertFalse(a.seekBarPopup.isShowing());
        run();
        assertEquals(1f, Prefs.getScreenFilterAlpha(), 0.001);
        assertEquals(0.8f, lp(overlays().get(0)).alpha, 0.001); // capped

        click(R.id.screen_filter);
        run();
        a.seekBarPopup.dismiss(); // closed without Enable or Disable: the stored filter comes back
        run();
        assertEquals(0.8f, lp(overlays().get(0)).alpha, 0.001);
        click(R.id.screen_filter);
        in(a.seekBarPopup, R.id.buttonSeekCancel).performClick();
        run();
        // Cancel turns the filter off: alpha 0, preview off, no overlay.
        assertEquals(0f, Prefs.getScreenFilterAlpha(), 0);
        assertFalse(Prefs.isScreenFilterPreview());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void blockedZonesAlwaysShowKeepsBlockingZoneVisible() {
        open();
        run();
        click(R.id.enable_deadzone);
        run();
        menu(-1, 0);
        // Row 0 is Blocked zones; the default show mode 0 checks the preview item, and row 1 picks
        // always show.
        assertTrue(a.menuPopup.getMenu().findItem(R.id.show_preview_deadzone).isChecked());
        menu(1);
        assertEquals(1, Prefs.getDeadZoneShowMode());
        run();
        assertTrue(Prefs.isDeadZoneEnabled());
        c.pause().stop();
        run();
        View z = overlays().get(0);
        assertEquals(0, lp(z).flags & FLAG_NOT_TOUCHABLE);
        // In always-show mode the blocking zone stays visible with this colour.
        assertEquals(0x80FF0000, color(z));
    }

    @Test
    public void controlMethodShowsNotificationRunningChosenAction() {
        full();
        SensorManager sm = app.getSystemService(SensorManager.class);
        // An accelerometer must exist for the service to register as a shake listener.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open();
        run();
        menu(-1, 1);
        in(a.controlPopup, R.id.cb_control_shake).performClick();
        // 0x11 is notification bit 1 plus shake bit 0x10.
        assertEquals(0x11, Prefs.getControlMethods());
        ((Spinner) in(a.controlPopup, R.id.spinner_notify)).setSelection(3);
        ReadCompService s = run();
        assertEquals(3, Prefs.getNotifyAction());
        assertTrue(shadowOf(sm).hasListener(s));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertNotEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping the notification sends the action at the chosen spinner position 3.
        assertEquals(ActionNames.actions[3], tap.getAction());
        app.startService(tap); // exit, and the bar closes on the service's broadcast
        assertNull(run());
        assertTrue(a.isFinishing());
    }

    @Test
    public void toastsOffSilencesTheService() {
        open();
        run();
        // Row 2 is Toasts; row 1 in it turns them off.
        menu(-1, 2);
        assertTrue(a.menuPopup.getMenu().findItem(R.id.toasts_enabled).isChecked());
        menu(1);
        assertEquals(1, Prefs.getToastMode());
        click(R.id.enable_deadzone);
        run();
        assertTrue(Prefs.isDeadZoneEnabled());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void writeToUsSharesTheLog() {
        Log.d("zone %d", 7);
        open();
        // Row 3 reports the log with no args, so the subject is the key alone.
        menu(-1, 3);
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("SEND_DEBUG_LOG", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("zone 7"));
    }

    @Test
    public void exitRemovesEverythingAndStops() {
        Prefs.setDeadZoneEnabled(true);
        Prefs.setScreenFilterAlpha(0.5f);
        open();
        run();
        // One overlay for the enabled zone and one for the filter.
        assertEquals(2, overlays().size());
        // Row 4 exits.
        menu(-1, 4);
        assertNull(run());
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertFalse(Prefs.isServiceRunning());
        assertTrue(a.isFinishing());
    }

    @Test
    public void hideBarClosesPopupsAndBar() {
        open();
        click(R.id.change_deadzone);
        // Hiding the bar also closes the open template popup.
        click(R.id.hide_bar);
        assertFalse(a.templatePopup.isShowing());
        assertTrue(a.isFinishing());
    }
}
