package unnamed;

import android.content.Context;
import android.util.SparseArray;

/**
 * Templates by id, loaded through TemplateDatabase on a miss. Whoever saves a template drops its
 * id with invalidate.
 */
public final class TemplateCache {
    private static final SparseArray<Template> templates = new SparseArray<>();

    public static Template get(Context context, int id) {
        Template template = templates.get(id);
        if (template == null) {
            template = new TemplateDatabase(context).loadTemplate(id);
            templates.put(id, template);
        }
        return template;
    }

    public static void invalidate(int id) {
        templates.remove(id);
    }
}
