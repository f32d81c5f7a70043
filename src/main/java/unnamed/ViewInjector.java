/*
 * Wires objects to views by reflection. injectContentView reads the ContentLayout of the activity
 * class or a superclass and invokes setContentView with the id that resolve finds. inject fills
 * annotated fields from a view tree, so its root must already hold those views. resolve turns
 * "R.type.name" strings into ids by resource type and name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import tiny.lib.misc.utils.ResourceUtils;
import tiny.lib.ui.widget.ExActionBar;

public final class ViewInjector {

    /**
     * Sets the content view that the activity's class names with ContentLayout, if it names one.
     */
    public static void injectContentView(Activity activity) {
        ContentViewInjector injector = new ContentViewInjector(activity.getClass());
        if (injector.annotation != null) {
            try {
                // An unknown layout name resolves to 0 and is still passed on.
                injector.setContentViewMethod.invoke(activity, resolve(activity, injector.annotation.name()));
            } catch (ReflectiveOperationException e) {
                // A reflective failure becomes an unchecked exception, so the activity fails to
                // start instead of showing no content.
                throw new RuntimeException("Can't set the content view of " + activity.getClass().getName(), e);
            }
        }
    }

    /**
     * Sets cls's InjectView fields from the views under root, and its InjectViewType(ExActionBar)
     * fields to the first ExActionBar there. A view not found leaves its field as it was.
     */
    public static void inject(Object target, View root, Class cls) {
        // Only fields declared by cls itself are seen, not inherited ones; callers pick the class
        // level through cls.
        for (Field field : cls.getDeclaredFields()) {
            InjectView annotation = field.getAnnotation(InjectView.class);
            InjectViewType type = field.getAnnotation(InjectViewType.class);
            View view = null;
            if (annotation != null) {
                view = root.findViewById(resolve(root.getContext(), annotation.name()));
                // With click set, target must implement View.OnClickListener or the cast throws.
                if (view != null && annotation.click()) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            } else if (type != null && type.value() == ViewType.ExActionBar) {
                view = findActionBar(root);
            }
            if (view != null) {
                try {
                    // Needed for private fields.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Can't inject " + field.getName(), e);
                }
            }
        }
    }

    /**
     * "R.type.name" to the app's resource id, 0 when there is none.
     */
    static int resolve(Context context, String name) {
        // "R.layout.main" splits into ["R", "layout", "main"] and is looked up as type "layout",
        // name "main"; a name with fewer than three parts throws.
        String[] parts = name.split("\\.");
        return ResourceUtils.getIdentifier(context, parts[1], parts[2]);
    }

    /**
     * Depth first, the root itself first, then children in index order; returns the first bar
     * found, or null.
     */
    private static ExActionBar findActionBar(View view) {
        if (view instanceof ExActionBar) {
            return (ExActionBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExActionBar bar = findActionBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
