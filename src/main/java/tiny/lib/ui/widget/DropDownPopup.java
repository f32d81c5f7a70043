package tiny.lib.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A focusable popup, sized to its content, that closes on a touch outside it.
 */
public class DropDownPopup extends PopupWindow {

    DropDownPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A popup needs a background to be closed by an outside touch. The content draws its own.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static DropDownPopup create(View contentView) {
        return new DropDownPopup(contentView);
    }
}
