/*
 * Drives a bar of dead-zone controls: clicks on its items open drop-down popups or menus, each
 * choice is written to Prefs, and the change is then sent to ReadCompService as an intent action.
 * onCreate starts the service with an init action when Prefs reports it is not running. onResume
 * registers the state receiver and makes an enabled zone touchable; onPause unregisters the
 * receiver and onStop makes the zone untouchable again. The popups are kept in fields so
 * dismissPopups can close whichever is open before another is shown. Choices that need
 * Prefs.isFullVersion() show the register dialog instead.
 */
package fennevio.apps.touchblocker;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import tiny.lib.misc.app.ExActivity;

import unnamed.ContentLayout;
import unnamed.DeadZone;
import unnamed.InjectView;
import unnamed.Log;
import unnamed.MenuItemSelectedListener;
import unnamed.Prefs;
import unnamed.TemplateCache;
import unnamed.TemplateDatabase;
import unnamed.Template;

@ContentLayout(name = "R.layout.action_bar_view")
public class ActionBarActivity extends ExActivity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, MenuItemSelectedListener {
    @InjectView(name = "R.id.change_deadzone", click = true)
    LinearLayout actionBarItemChangeDeadZone;
    @InjectView(name = "R.id.enable_deadzone", click = true)
    LinearLayout actionBarItemEnableDeadZone;
    @InjectView(name = "R.id.hide_bar", click = true)
    LinearLayout actionBarItemHideBar;
    @InjectView(name = "R.id.screen_filter", click = true)
    LinearLayout actionBarItemScreenFilter;
    @InjectView(name = "R.id.settings", click = true)
    LinearLayout actionBarItemSettings;
    /**
     * Black overlay sized to the display and added to rootView while the screen-filter popup is
     * open; its alpha previews the filter, and ScreenFilterApplyListener removes it on Enable.
     */
    View dimView;
    /**
     * Each popup is built anew by its show method and kept only so dismissPopups and the listeners
     * can close it; each stays null until first shown.
     */
    tiny.lib.ui.widget.DropDownPopup templatePopup;
    tiny.lib.ui.widget.DropDownPopup controlPopup;
    tiny.lib.ui.widget.DropDownPopup seekBarPopup;
    tiny.lib.ui.widget.MenuPopup menuPopup;

    @InjectView(name = "R.id.main")
    ViewGroup rootView;

    /**
     * Built in onCreate and registered in every onResume, so onCreate must run first.
     */
    private IntentFilter intentFilter;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * activity is resumed.
     */
    private BroadcastReceiver stateReceiver = new StateReceiver(this);
    /**
     * One shared instance serves all five template views in the template popup.
     */
    private View.OnClickListener templateClickListener = new TemplateClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The init action carries touchable=true, and it is sent only when Prefs says the service
        // is not already running.
        if (!Prefs.isServiceRunning()) {
            Intent  i = new Intent(this, ReadCompService.class);
            i.setAction("fennevio.apps.touchblocker.ACTION_INIT");
            i.putExtra("fennevio.apps.touchblocker.EXTRA_TOUCHABLE", true);
            startService(i);
        }

        intentFilter = new IntentFilter();
        intentFilter.addAction("fennevio.apps.touchblocker.ACTION_UPDATE_ACTION_BAR");
        intentFilter.addAction("fennevio.apps.touchblocker.ACTION_SERVICE_STATE_CHANGED");
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(stateReceiver, intentFilter);

        // The label names what the button will do next: Disable while the zone is enabled, Enable
        // otherwise.
        TextView tv = findViewById(R.id.enable_deadzone_text);
        if (tv != null)
            if (Prefs.isDeadZoneEnabled())
                tv.setText(R.string.disable_title);
            else
                tv.setText(R.string.enable_title);

        // While the bar is resumed an enabled zone is made touchable; onStop sends the same action
        // with touchable=false.
        if (Prefs.isDeadZoneEnabled()) {
            Intent  i = new Intent(this, ReadCompService.class);
            i.setAction("fennevio.apps.touchblocker.ACTION_CHANGE_TOUCH");
            i.putExtra("fennevio.apps.touchblocker.EXTRA_TOUCHABLE", true);
            startService(i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity itself, so tapping outside the
        // bar's items closes it.
        finish();
        return super.onTouchEvent(event);
    }

    /**
     * Applies the same label rule as onResume; the null check skips layouts without the label
     * view.
     */
    public final void updateDeadZoneText() {
        TextView tv = findViewById(R.id.enable_deadzone_text);
        if (tv != null) {
            if (Prefs.isDeadZoneEnabled())
                tv.setText(R.string.disable_title);
            else
                tv.setText(R.string.enable_title);
        }
    }

    /**
     * Each item's popup or dialog is preceded by dismissPopups, so at most one of the activity's
     * popups stays open.
     */
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.settings:
                dismissPopups();
                showSettingsPopup(view);
                break;

            // Toggles the zone. Enabling adds touchable=true and relabels to Disable; disabling
            // sends no extra and relabels to Enable. Example: zone off, free version, pattern 2
            // gives pattern reset to 0, the register dialog, and no intent.
            case R.id.enable_deadzone:
                dismissPopups();
                i = new Intent(this, ReadCompService.class);

                final TextView tv = findViewById(R.id.enable_deadzone_text);
                if (!Prefs.isDeadZoneEnabled()) {
                    // without the full version only the first pattern may be enabled
                    if (Prefs.isFullVersion() || (Prefs.getPatternId() == 0)) {
                        i.putExtra("fennevio.apps.touchblocker.EXTRA_TOUCHABLE", true);
                        if (tv != null) tv.setText(R.string.disable_title);
                    } else {
                        // Pattern 0 passes the free-version check, so a second press on this item
                        // enables the zone.
                        Prefs.setPatternId(0);
                        dismissPopups();
                        showRegisterDialog();
                        break;
                    }
                } else {
                    if (tv != null) tv.setText(R.string.enable_title);
                }

                // The same action is sent in both directions; only the enabling path adds the
                // touchable extra.
                i.setAction("fennevio.apps.touchblocker.ACTION_ENABLE_DEAD_ZONE ");
                startService(i);
                break;

            case R.id.change_deadzone:
                dismissPopups();
                showSelectTemplate(view);
                break;

            case R.id.screen_filter:
                dismissPopups();
                showPopupSeekBar(view);
                break;

            // No break here: hiding the bar falls into default and finishes the activity like any
            // other id.
            case R.id.hide_bar:
                dismissPopups();

            default:
                finish();
                break;
        }
    }

    /**
     * Receives the id of the clicked template view and dismisses templatePopup first, so it may
     * only run after showSelectTemplate has created that popup.
     */
    final void selectTemplateOnClick(final int viewId) {
        Intent i;
        templatePopup.dismiss();

        // An enabled zone gets the enable action before any template path runs; Prefs is left
        // unchanged here.
        if (Prefs.isDeadZoneEnabled()) {
            i = new Intent(this, ReadCompService.class);
            i.setAction("fennevio.apps.touchblocker.ACTION_ENABLE_DEAD_ZONE ");
            startService(i);
        }

        i = new Intent(this, ConfigureActivity.class);

        // Pattern ids sent to ConfigureActivity: rectangle 0, horizontal strip 1, vertical strip
        // 2; strips need the full version.
        switch (viewId) {
            case R.id.template_rectangle:
                i.putExtra("fennevio.apps.touchblocker.EXTRA_PATTERN_ID", 0);
                startActivity(i);
                break;

            case R.id.template_strip_vertical:
                if (!Prefs.isFullVersion()) {
                    showRegisterDialog();
                    break;
                }
                i.putExtra("fennevio.apps.touchblocker.EXTRA_PATTERN_ID", 2);
                startActivity(i);
                break;

            case R.id.template_strip_horizontal:
                if (!Prefs.isFullVersion()) {
                    showRegisterDialog();
                    break;
                }
                i.putExtra("fennevio.apps.touchblocker.EXTRA_PATTERN_ID", 1);
                startActivity(i);
                break;

            // Fullscreen skips ConfigureActivity. When Prefs.isFullscreenSafe() holds it is
            // applied at once; otherwise Proceed in the warning dialog goes to
            // FullscreenProceedListener, and Cancel changes nothing.
            case R.id.template_fullscreen:
                if (!Prefs.isFullVersion()) {
                    showRegisterDialog();
                    break;
                }

                // pattern 3 is the fullscreen zone
                if (Prefs.isFullscreenSafe()) {
                    Prefs.setPatternId( 3 );
                    applyFullscreenMode();
                    break;
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.warning_title)
                            .setMessage(R.string.fullscreen_select_warning)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.proceed, new FullscreenProceedListener(this))
                            .show();
                    break;
                }

            // Reopens the editor for the stored pattern; with pattern 3 stored this case starts
            // nothing.
            case R.id.edit_current:
                if (3 != Prefs.getPatternId()) {
                    i.putExtra("fennevio.apps.touchblocker.EXTRA_PATTERN_ID", Prefs.getPatternId());
                    startActivity(i);
                    break;
                }
        }
    }

    /**
     * Both spinners share this handler; the parent id picks which action is stored. The control
     * mask is read once, before the switch.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        int control = Prefs.getControlMethods();

        switch (parent.getId()) {
            case R.id.spinner_notify:
                // Only when pattern 3 is active is the new position checked together with the
                // current mask and the other spinner's action. A rejected pick shows a warning,
                // closes the popups and is not stored.
                if (Prefs.getPatternId() == 3)
                if (!Prefs.isFullscreenControlValid(Prefs.getControlMethods(), pos, Prefs.getShakeAction())) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.warning_title)
                            .setMessage(R.string.fullscreen_control_warning)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    dismissPopups();
                    break;
                }

                // The service is told only when the notification bit is set in the mask read
                // above; otherwise the action is just stored.
                Prefs.setNotifyAction(pos);
                // 1: notification control
                if ((control & 1) != 0)
                    notifyControlChanged();
                break;

            // Same rule as the notify spinner, with the new position taking the shake slot in the
            // check.
            case R.id.spinner_shake:
                if (Prefs.getPatternId() == 3)
                if (!Prefs.isFullscreenControlValid(Prefs.getControlMethods(), Prefs.getNotifyAction(), pos)) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.warning_title)
                            .setMessage(R.string.fullscreen_control_warning)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    dismissPopups();
                    break;
                }

                Prefs.setShakeAction(pos);
                // 0x10: shake control
                if ((control & 0x10) != 0)
                    notifyControlChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * The mask uses bit 1 for notification and 0x10 for shake; clearing one bit is done by keeping
     * only the other. Example: 0x11 with notify unchecked gives 0x11 & 0x10 = 0x10.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int control = Prefs.getControlMethods();

        switch(buttonView.getId()) {
            case R.id.cb_control_notify:
                if (isChecked)
                    control |= 1;
                else
                    control &= 0x10;
                break;

            case R.id.cb_control_shake:
                if (isChecked) {

                    // Turning shake on without the full version returns before anything is stored
                    // or sent.
                    if (!Prefs.isFullVersion()) {
                        dismissPopups();
                        showRegisterDialog();
                        return;
                    }

                    control |= 0x10;
                } else
                    control &= 1;
                break;
        }

        // With pattern 3 active, the proposed mask must pass the fullscreen check before it is
        // stored; a rejected mask only shows a warning and closes the popups.
        if (Prefs.getPatternId() == 3 && !Prefs.isFullscreenControlValid(control, Prefs.getNotifyAction(), Prefs.getShakeAction())) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warning_title)
                    .setMessage(R.string.fullscreen_control_warning)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            dismissPopups();
        } else {
            Prefs.setControlMethods(control);
            notifyControlChanged();
        }
    }

    /**
     * Go-to-store is handled by GotoStoreListener; No thanks only closes the dialog.
     */
    private void showRegisterDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.register)
                .setMessage(R.string.register_message)
                .setPositiveButton(R.string.goto_store, new GotoStoreListener(this))
                .setNegativeButton(R.string.nothanks, null)
                .show();
    }

    /**
     * The null checks cover popups whose show method has not run yet.
     */
    private void dismissPopups() {
        if (seekBarPopup != null && seekBarPopup.isShowing()) {
            seekBarPopup.dismiss();
        }

        if (templatePopup != null && templatePopup.isShowing()) {
            templatePopup.dismiss();
        }

        if (controlPopup != null && controlPopup.isShowing()) {
            controlPopup.dismiss();
        }

        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    /**
     * Handles items from every MenuPopup this activity builds, since each registers this as its
     * listener: the settings menu and the blocked-zones and toasts menus it opens.
     */
    @Override
    public final void onMenuItemSelected( MenuItem item ) {
        switch (item.getItemId()) {
            // Show mode 0 is stored for preview and 1 for always-show.
            case R.id.show_preview_deadzone:
                setDeadZoneMode(0);
                break;

            case R.id.always_show_deadzone:
                setDeadZoneMode(1);
                break;

			case R.id.blocked_zones:
				showCheckedPopup( R.menu.blocked_zones, Prefs.getBlockedZonesItemId() );
				break;
			
			case R.id.control_method:
				dismissPopups();
				showControlSettings(actionBarItemSettings);
				break;

            case R.id.toast:
                dismissPopups();
                showCheckedPopup( R.menu.toasts, Prefs.getToastsItemId() );
                break;

            case R.id.write2us:
                // Sends the debug log through Log.report; no popup is dismissed first.
                Log.report(this, "SEND_DEBUG_LOG", new Object[0]);
                break;
				
		    case R.id.app_exit:
                // The service receives the destroy action before the activity finishes.
                Intent i = new Intent(this, ReadCompService.class);
                i.setAction("fennevio.apps.touchblocker.ACTION_DESTROY");
                startService(i);
                finish();
				break;

            // Toast mode 0 is stored for enabled and 1 for disabled.
            case R.id.toasts_enabled:
                Prefs.setToastMode(0);
                break;

            case R.id.toasts_disabled:
                Prefs.setToastMode(1);
                break;
        }
    }
	
	/**
	 * Inflates the given menu resource, checks the item whose id is stored in Prefs and anchors it
	 * to the settings item. It replaces menuPopup, so dismissPopups then reaches only this newest
	 * menu.
	 */
	private void showCheckedPopup(int id, int checkedId) {
        menuPopup = new tiny.lib.ui.widget.MenuPopup(this, id);
        menuPopup.setOnMenuItemSelectedListener(this);
        menuPopup.getMenu().findItem(checkedId).setChecked( true );
		menuPopup.show( findViewById( R.id.settings ) );
    }	

    /**
     * Stores the show mode. An enabled zone is then marked disabled in Prefs and sent the enable
     * action with touchable=true, the same tail as applyFullscreenMode.
     */
    private void setDeadZoneMode(int mode) {
        Prefs.setDeadZoneShowMode(mode);
        if (Prefs.isDeadZoneEnabled()) {
            Prefs.setDeadZoneEnabled(false);
            Intent i = new Intent(this, ReadCompService.class);
            i.setAction("fennevio.apps.touchblocker.ACTION_ENABLE_DEAD_ZONE ");
            i.putExtra("fennevio.apps.touchblocker.EXTRA_TOUCHABLE", true);
            startService(i);
        }
    }

    /**
     * The intent carries no extras; both callers store the new control settings in Prefs before
     * calling.
     */
    final void notifyControlChanged() {
        Intent i = new Intent(this, ReadCompService.class);
        i.setAction("fennevio.apps.touchblocker.ACTION_CHANGE_CONTROL");
        startService(i);
    }

    public void showSettingsPopup(View view) {
        menuPopup = new tiny.lib.ui.widget.MenuPopup(this, R.menu.settings_options);
        menuPopup.setOnMenuItemSelectedListener(this);
        menuPopup.show(view);
    }

    /**
     * Preview is switched on in Prefs before the filter action is sent. Progress is the inverse of
     * the stored alpha: alpha 0.25 gives 100 - 25 = progress 75.
     */
    public void showPopupSeekBar(View view) {
        Prefs.setScreenFilterPreview(true);

        Intent intent = new Intent(this, ReadCompService.class);
        intent.setAction("fennevio.apps.touchblocker.ACTION_SCREEN_FILTER ");
        startService(intent);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = new LinearLayout(this);
        inflater.inflate(R.layout.seek_dialog, layout);
        seekBarPopup = tiny.lib.ui.widget.DropDownPopup.create(layout);

        final SeekBar seekBar = layout.findViewById(R.id.seek_bar);

        Button okButton = layout.findViewById(R.id.buttonSeekOk);

        // Enable stores the seek bar value and leaves preview; Disable is handled by
        // ScreenFilterDisableListener.
        okButton.setText("Enable");
        okButton.setOnClickListener(new ScreenFilterApplyListener(this, seekBar, this));

        Button cancelButton = layout.findViewById(R.id.buttonSeekCancel);

        cancelButton.setText("Disable");
        cancelButton.setOnClickListener(new ScreenFilterDisableListener(this));

        seekBar.setProgress((int) (100 - Prefs.getScreenFilterAlpha() * 100));
        seekBar.setOnSeekBarChangeListener(new ScreenFilterSeekListener(this));
        seekBarPopup.setOnDismissListener(new ScreenFilterDismissListener(this));

        seekBarPopup.showAsDropDown(view);

        // Removes an overlay left by an earlier open so repeated opens do not stack dimming
        // layers.
        if (dimView != null) rootView.removeView(dimView);

        dimView = new View(this);
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(Prefs.getScreenFilterAlpha());
        // Width and height are the display size in pixels, so the overlay covers the whole screen
        // at the stored alpha.
        rootView.addView(dimView, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Each open inflates a new layout and replaces templatePopup, which selectTemplateOnClick
     * later dismisses.
     */
    public void showSelectTemplate(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = new LinearLayout(this);
        inflater.inflate(R.layout.select_template, layout);
        templatePopup = tiny.lib.ui.widget.DropDownPopup.create(layout);

        layout.findViewById(R.id.template_rectangle).setOnClickListener(templateClickListener);

        layout.findViewById(R.id.template_strip_vertical).setOnClickListener(templateClickListener);

        layout.findViewById(R.id.template_strip_horizontal).setOnClickListener(templateClickListener);

        layout.findViewById(R.id.template_fullscreen).setOnClickListener(templateClickListener);

        layout.findViewById(R.id.edit_current).setOnClickListener(templateClickListener);

        templatePopup.showAsDropDown(view);
    }

    public void showControlSettings(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = new LinearLayout(this);

        inflater.inflate(R.layout.control_settings, layout);
        controlPopup = tiny.lib.ui.widget.DropDownPopup.create(layout);

        int control = Prefs.getControlMethods();

        CheckBox cbNotify = layout.findViewById(R.id.cb_control_notify);
        CheckBox cbShake = layout.findViewById(R.id.cb_control_shake);

        // Checkboxes are set from the mask bits before their listeners are attached, so this setup
        // does not trigger onCheckedChanged.
        if ((control & 1) != 0)
            cbNotify.setChecked(true);
        else
            cbNotify.setChecked(false);

        if ((control & 0x10) != 0)
            cbShake.setChecked(true);
        else
            cbShake.setChecked(false);

        cbNotify.setOnCheckedChangeListener(this);
        cbShake.setOnCheckedChangeListener(this);

        // One adapter over actions_array backs both spinners, so a spinner position is the action
        // index stored in Prefs.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.actions_array, android.R.layout.simple_spinner_item);

        Spinner spinner = layout.findViewById(R.id.spinner_notify);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setSelection(Prefs.getNotifyAction());
        spinner.setOnItemSelectedListener(this);

        spinner = layout.findViewById(R.id.spinner_shake);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setSelection(Prefs.getShakeAction());
        spinner.setOnItemSelectedListener(this);

        controlPopup.showAsDropDown(view);
    }

    /**
     * Saves a fullscreen template for the current pattern id, sized to the display, and drops its
     * cached copy so the service shows the new size after the display turns. An enabled
     * zone is then marked off in Prefs and the enable action is sent with touchable=true.
     */
    public final void applyFullscreenMode() {
        final DeadZone deadZone = new DeadZone(4, 2,
                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

        final Template pattern = new Template(Prefs.getPatternId(), deadZone, null, null, null);
        TemplateCache.invalidate(Prefs.getPatternId());
        new TemplateDatabase(this).saveTemplate(pattern);

        if (Prefs.isDeadZoneEnabled()) {
            Prefs.setDeadZoneEnabled(false);
            Intent i = new Intent(this, ReadCompService.class);
            i.setAction("fennevio.apps.touchblocker.ACTION_ENABLE_DEAD_ZONE ");
            i.putExtra("fennevio.apps.touchblocker.EXTRA_TOUCHABLE", true);
            startService(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(stateReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Once the activity is no longer visible, an enabled zone is made untouchable, undoing
        // onResume.
        if (Prefs.isDeadZoneEnabled()) {
            final Intent i = new Intent(this, ReadCompService.class);
            i.setAction("fennevio.apps.touchblocker.ACTION_CHANGE_TOUCH");
            i.putExtra("fennevio.apps.touchblocker.EXTRA_TOUCHABLE", false);
            startService(i);
        }
    }
}
