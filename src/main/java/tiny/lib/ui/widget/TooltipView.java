/*
 * Overlay frame that shows tooltip views and removes them again after a time. showTooltip adds a
 * tooltip's view and records it, posts a task to position it, and queues a delayed message on a
 * handler built with this view as its callback. handleMessage removes the view and the record when
 * that message arrives. Whenever a layout changes this view's bounds, each recorded tooltip is
 * positioned again.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import tiny.lib.misc.utils.HandlerUtils;

import unnamed.Log;

public class TooltipView extends FrameLayout implements Handler.Callback, View.OnClickListener {

	/**
	 * Tooltips still waiting for their hide message, in the order they were shown.
	 */
	private ArrayList<Tooltip> tooltips;
	private Handler handler;
	private long timestamp;

	/**
	 * One policy, shared by all instances, decides each tooltip's display time.
	 */
	private static final TooltipPolicy defaultPolicy = new DefaultTooltipPolicy();

	public TooltipView(Context context) {
		super(context);
		init();
	}

	public TooltipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TooltipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Every constructor runs this, because the fields have no initializers.
	 */
	private void init() {
		this.tooltips = new ArrayList<Tooltip>();
		this.handler = HandlerUtils.create(this);
		this.timestamp = 0;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		Log.d("TooltipView.onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
		// Requests a new layout so onLayout can reposition the tooltips for the new configuration.
		this.requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.d("TooltipView.onLayout()");
		super.onLayout(changed, left, top, right, bottom);
		// Runs only when the bounds changed, and each repositioning is posted rather than run
		// during layout.
		if(changed) {
			for(Tooltip t : this.tooltips) {
				this.post(new TooltipLayoutTask(this, t));
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what == 1: hide the tooltip given in msg.obj
		if(msg.what == 1) {
			try {
				if(msg.obj instanceof Tooltip) {
					Tooltip tooltip = (Tooltip) msg.obj;
					// A tooltip no longer in the list is skipped.
					int index = this.tooltips.indexOf(tooltip);
					if(index >= 0) {
						this.removeView(this.tooltips.get(index).view);
						this.tooltips.remove(index);
						this.requestLayout();
					}
				}
			} catch(Exception ex) {
				// Errors are logged and swallowed; the method returns true for every message
				// either way.
				Log.e("TooltipView", new Object[] {"handleMessage(MSG_HIDE_TOOLTIP)", ex});
			}
		}
		return true;
	}

	/**
	 * Shows the tooltip beside its anchor until a tap or the policy's display time hides it.
	 */
	public void showTooltip(Tooltip tooltip) {
		tooltips.add(tooltip);
		addView(tooltip.view);
		tooltip.view.setOnClickListener(this);
		post(new TooltipLayoutTask(this, tooltip));
		// Message code 1 carries the tooltip, matching what handleMessage checks.
		handler.sendMessageDelayed(handler.obtainMessage(1, tooltip), defaultPolicy.getDisplayTime(tooltip));
	}

	@Override
	public void onClick(View v) {
		// A tap only detaches the view; the tooltip stays in the list until its timed message
		// removes it.
		removeView(v);
	}

	@Override
	public void removeView(View view) {
		//Ignore null views.
		if(view != null) {
			super.removeView(view);
		}
	}

}
