/*
 * Reads a resource reference from an android-namespace attribute, returning 0 when the set is null
 * or the attribute has none.
 */
package unnamed;

import android.util.AttributeSet;

public final class AttributeUtils {
    public static int getAndroidAttributeResource(AttributeSet attrs, String name) {
        return ((attrs != null) ? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", name, 0) : 0);
    }
}
