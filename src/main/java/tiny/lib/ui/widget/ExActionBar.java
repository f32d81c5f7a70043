/*
 * Builds an action-bar view entirely in code. The constructor nests styled LinearLayouts inside
 * this frame, and StyleHelper takes each piece's look and layout parameters from a style
 * attribute. Title and subtitle setters show or hide their text views. Clicks on the home button,
 * the icon and the title are routed to three separate listeners. Menu item selections and
 * dispatches are not handled here; they are passed straight on to whichever listener has been
 * registered, and dropped when none has.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tiny.lib.misc.utils.StringUtils;

import unnamed.ActionBarController;
import unnamed.MenuItemDispatcher;
import unnamed.MenuItemSelectedListener;
import unnamed.StyleAttrs;

/**
 * A view that acts just like the so-called Androids' ActionBar.
 */
public class ExActionBar extends FrameLayout implements ActionBarController, View.OnClickListener, MenuItemSelectedListener, MenuItemDispatcher {

	/**
	 * Read only inside the constructor, where it decides whether the icon divider is built.
	 * Changing it later has no effect on the layout.
	 */
	protected boolean showDivider = true;

	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * context here.
	 */
	private LinearLayout container = new LinearLayout(getContext());
	private ImageView iconView;
	private ExCompoundButton homeButton;
	private LinearLayout buttons;
	private LinearLayout titleArea;
	private LinearLayout titleContainer;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout menuArea;
	private LinearLayout endArea;

	/**
	 * Click targets: positive for the home button, negative for the title and neutral for the icon
	 * (see onClick).
	 */
	private OnClickListener neutralListener;
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	/**
	 * Receivers for the menu callbacks this bar forwards; either may stay null.
	 */
	private MenuItemSelectedListener menuItemListener;
	private MenuItemDispatcher menuListener;

    public ExActionBar(Context context) {
        this(context, null, StyleAttrs.actionBarStyle);
    }

    public ExActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, StyleAttrs.actionBarStyle);
    }

    public ExActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Resulting tree: container holds the left divider, buttons, titleArea, menuArea and
        // endArea, in that order. buttons holds the home button, the icon and, when showDivider is
        // true, the icon divider. titleArea holds a vertical titleContainer with the title above
        // the subtitle.
        StyleHelper.applyStyle(getContext(), StyleAttrs.actionBarContainerStyle, container);
        addView(container, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarContainerStyle));
        {
	        ImageView divLeft = new ImageView(getContext(), null, StyleAttrs.actionBarLeftDividerStyle);
	        container.addView(divLeft, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarLeftDividerStyle));
        }
        {
	        buttons = new LinearLayout(getContext());
	        StyleHelper.applyStyle(getContext(), StyleAttrs.actionBarButtonsStyle, buttons);
	        container.addView(buttons, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarButtonsStyle));
        }
        {
	        homeButton = new ExCompoundButton(getContext(), StyleAttrs.actionBarHomeButtonStyle, false);
	        homeButton.setLayoutParams(StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarHomeButtonStyle));
	        homeButton.setOnClickListener(this);
	        // The ids -1, -2 and -3 given to home, title and icon equal DialogInterface's
	        // positive, negative and neutral button values, which are the same roles onClick gives
	        // these views.
	        homeButton.setId(-1);
	        buttons.addView(homeButton, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarHomeButtonStyle));
        }
        {
        	titleArea = new LinearLayout(getContext());
        	StyleHelper.applyStyle(getContext(), StyleAttrs.actionBarTitleAreaStyle, titleArea);
        	container.addView(titleArea, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarTitleAreaStyle));
        }
        {
	        iconView = new ImageView(getContext(), null, StyleAttrs.actionBarIconStyle);
	        iconView.setLayoutParams(StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarIconStyle));
	        iconView.setOnClickListener(this);
	        iconView.setId(-3);
	        buttons.addView(iconView, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarIconStyle));
        	if(showDivider) {
    	        View divIcon = new View(getContext(), null, StyleAttrs.actionBarIconDividerStyle);
    	        buttons.addView(divIcon, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarIconDividerStyle));
        	}
        }
        {
        	titleContainer = new LinearLayout(getContext());
        	// titleContainer reuses the title area style and is then forced vertical, so the
        	// subtitle sits under the title.
        	StyleHelper.applyStyle(getContext(), StyleAttrs.actionBarTitleAreaStyle, titleContainer);
        	titleContainer.setOrientation(LinearLayout.VERTICAL);
        	titleArea.addView(titleContainer, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarTitleAreaStyle));
        }
        {
	        titleView = new TextView(getContext(), null, StyleAttrs.actionBarTitleStyle);
	        titleView.setOnClickListener(this);
	        titleView.setId(-2);
	        titleContainer.addView(titleView, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarTitleStyle));
        }
        {
	        subtitleView = new TextView(getContext(), null, StyleAttrs.actionBarSubtitleStyle);
	        titleContainer.addView(subtitleView, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarSubtitleStyle));
        }
        {
	        menuArea = new LinearLayout(getContext());
	        StyleHelper.applyStyle(getContext(), StyleAttrs.actionBarMenuAreaStyle, menuArea);
	        // The menu area starts hidden, and nothing in this class shows it again.
	        menuArea.setVisibility(View.GONE);
	        container.addView(menuArea, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarMenuAreaStyle));
        }
        {
        	endArea = new LinearLayout(getContext());
        	StyleHelper.applyStyle(getContext(), StyleAttrs.actionBarEndAreaStyle, endArea);
        	container.addView(endArea, StyleHelper.createLayoutParams(getContext(), StyleAttrs.actionBarEndAreaStyle));
        }
    }

    /**
     * Calls are ignored, so the bar itself never gets a click listener. Listeners for its parts go
     * through the positive, negative and neutral setters instead.
     */
    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener l) {
    }

    private void setSubtitleVisible(boolean visible) {
    	if(subtitleView != null) {
    		subtitleView.setVisibility(visible ? VISIBLE : GONE);
    	}
    }

    @Override
	public final void setSubtitle(CharSequence subtitle) {
    	if(subtitleView != null) {
	    	// Null or empty text hides the subtitle view; otherwise the view is shown with the new
	    	// text.
	    	if (StringUtils.isEmpty(subtitle)) {
				setSubtitleVisible(false);
			} else {
				setSubtitleVisible(true);
				subtitleView.setText(subtitle);
			}
    	}
	}

	@Override
	public final void setTitle(CharSequence title) {
		if(titleView != null) {
	        // Same rule as setSubtitle. Hiding the title view also removes it as a click source
	        // for the negative listener.
	        if (StringUtils.isEmpty(title)) {
				setTitleVisible(false);
			} else {
				setTitleVisible(true);
				titleView.setText(title);
			}
		}
	}

	@Override
	public final void setTitleRes(int titleRes) {
		// Resolves the string through the context; an unknown id makes getString throw
		// Resources.NotFoundException.
		setTitle(getContext().getString(titleRes));
	}

	@Override
	public final void hideHomeButton() {
		homeButton.setVisibility(View.GONE);
	}

	@Override
	public final void hideButtons() {
		// Hides the whole buttons group: home button, icon and icon divider together.
		buttons.setVisibility(View.GONE);
	}

	public final void setPositiveListener(OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public final void setNegativeListener(OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	public final void setNeutralListener(OnClickListener neutralListener) {
		this.neutralListener = neutralListener;
	}

	public final void setMenuItemListener(MenuItemSelectedListener menuItemListener) {
		this.menuItemListener = menuItemListener;
	}

	public final void setMenuListener(MenuItemDispatcher menuListener) {
		this.menuListener = menuListener;
	}

	private void setTitleVisible(final boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onMenuItemSelected(MenuItem menuItem) {
		// Forwarded only when a listener is set; otherwise the selection is dropped.
		if(menuItemListener != null) {
			menuItemListener.onMenuItemSelected(menuItem);
		}
	}

	@Override
	public final void dispatchMenuItemSelected(MenuItem menuItem) {
		if(menuListener != null) {
			menuListener.dispatchMenuItemSelected(menuItem);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch checks one of the three click sources: the home button fires the positive
		// listener, the title the negative one and the icon the neutral one. A source with no
		// listener set does nothing.
		if(v.equals(homeButton)) {
			if(positiveListener != null) {
				positiveListener.onClick(v);
			}
		}
		if(v.equals(titleView)) {
			if(negativeListener != null) {
				negativeListener.onClick(v);
			}
		}
		if(v.equals(iconView)) {
			if(neutralListener != null) {
				neutralListener.onClick(v);
			}
		}
	}
}
