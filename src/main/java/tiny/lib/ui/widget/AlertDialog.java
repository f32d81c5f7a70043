/*
 * Base activity for a dialog with an optional title row, a content area that callers fill with a
 * view, and three buttons. The fields carry injection annotations that name views in the layout
 * given by the class annotation. Clicks on the three buttons go through onClick, which asks the
 * subclass through canDismiss whether the dialog may close, and finishes the activity when it
 * returns false.
 */
package tiny.lib.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tiny.lib.misc.app.ExActivity;

import unnamed.ContentLayout;
import unnamed.InjectView;
import unnamed.ResourceIds;
import unnamed.ViewInjector;

@ContentLayout(name = "R.layout.alert_dialog")
public abstract class AlertDialog extends ExActivity {

	@InjectView(name = "R.id.dialog_layout")
	protected View dialogLayout;
	@InjectView(name = "R.id.dialog_content")
    private LinearLayout dialogContent;
	@InjectView(name = "R.id.dialog_title")
	private LinearLayout dialogTitle;
	@InjectView(name = "R.id.dialog_title_icon")
	private ImageView dialogTitleIcon;
	@InjectView(name = "R.id.dialog_title_text")
	private TextView dialogTitleText;
	@InjectView(name = "R.id.dialog_message")
	private TextView dialogMessage;
	@InjectView(name = "R.id.dialog_button_negative")
	private Button negativeButton;
	@InjectView(name = "R.id.dialog_button_neutral")
	private Button neutralButton;
	@InjectView(name = "R.id.dialog_button_positive")
	private Button positiveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A view used as the content of the alert. May be null.
     */
    public void setContent(View view) {
        // A null view hides the content area and detaches whatever it held. A non-null view is
        // appended after any views already there, and the area is then shown.
        if(view == null) {
            dialogContent.setVisibility(View.GONE);
            dialogContent.removeAllViews();
        } else {
            dialogContent.addView(view);
            dialogContent.setVisibility(View.VISIBLE);
        }
        // Runs after either branch, so the injector sees the content container in its new state.
        ViewInjector.inject(this, dialogContent, AlertDialog.class);
    }

    @Override
    public void setTitle(int resId) {
    	// Shows the title row with the resolved string when getString returns non-null. Otherwise
    	// the whole row, icon included, is hidden.
    	String title = this.getString(resId);
    	if(title != null) {
    		dialogTitle.setVisibility(View.VISIBLE);
    		dialogTitleText.setText(title);
    	} else {
    		dialogTitle.setVisibility(View.GONE);
    	}
    }

	@Override
	public void onClick(View view) {
		// Zero means the click came from none of the three dialog buttons. The DialogInterface
		// button constants are all non-zero, so a match always leaves which non-zero.
		int which = 0;
		if(view != null) {
			int id = view.getId();
			if(id == ResourceIds.dialog_button_positive) {
				which = DialogInterface.BUTTON_POSITIVE;
			} else if(id == ResourceIds.dialog_button_neutral) {
				which = DialogInterface.BUTTON_NEUTRAL;
			} else if(id == ResourceIds.dialog_button_negative) {
				which = DialogInterface.BUTTON_NEGATIVE;
			}
		}
		if(which != 0) {
			// Following canDismiss's contract, true keeps the dialog open and only false finishes
			// the activity. A click from any other view, or a null view, does nothing.
			if(!canDismiss()) {
				finish();
			}
		}
	}

	/**
	 * Return true to prevent this dialog from closing.
	 */
	protected abstract boolean canDismiss();

}
