/*
 * Stores Templates in one SQLite table, one row per save, packing each of the four dead zones into
 * two INTEGER columns. saveTemplate packs the zones and inserts a row. loadTemplate reads the rows
 * for an id and rebuilds a Template from the last one read. When no row exists, it builds a
 * default for that id and saves it, so a later load finds the row. Each call opens its own helper
 * and closes the database before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库
 */
public final class TemplateDatabase extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so the existing
     * table is kept unchanged.
     */
    private static final int    DATABASE_VERSION = 1;
    private static final String DATABASE_NAME    = "readcomp_base.sqlite";
    private final        Context context;

    public TemplateDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _id is the row key; id holds the template id and is not unique, so saving the same id
        // again adds another row.
        String CREATE_TEMPLATES_TABLE = "CREATE TABLE " + "templates" + " ( " + "_id integer primary key autoincrement" + ", " + "id" + " INTEGER, " +
                "deadzone1_1" + " INTEGER, " + "deadzone1_2" + " INTEGER, " +
                "deadzone2_1" + " INTEGER, " + "deadzone2_2" + " INTEGER, " +
                "deadzone3_1" + " INTEGER, " + "deadzone3_2" + " INTEGER, " +
                "deadzone4_1" + " INTEGER, " + "deadzone4_2" + " INTEGER)";
        // create templates table
        db.execSQL(CREATE_TEMPLATES_TABLE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public final boolean saveTemplate(Template template) {
        int             deadZoneCount = 0;
        // Opens a separate helper over the same file; the database is closed on every return path
        // below.
        SQLiteDatabase  db            = new TemplateDatabase(context).getWritableDatabase();
        ContentValues   values        = new ContentValues();
        int[]           packed        = new int[8];
        for (int index = 0; index < 4; index++) {
            // An absent zone is written as 0, 0, which the Template int constructor reads back as
            // null.
            if (template.getDeadZone(index) == null) {
                packed[index * 2] = 0;
                packed[index * 2 + 1] = 0;
            } else {
                DeadZone deadZone      = template.getDeadZone(index);
                // Each int holds two 16-bit halves. Horizontal 4 with vertical 2 gives (4 << 16) | 2 =
                // 262146. Vertical and height must lie in 0..65535 or they corrupt the upper half.
                packed[index * 2] = (deadZone.horizontal << 16) | deadZone.vertical;
                // Width goes in the upper half and height in the lower, so 200 by 300 packs to
                // (200 << 16) | 300 = 13107500.
                packed[index * 2 + 1] = (deadZone.width << 16) | deadZone.height;
                ++deadZoneCount;
            }
        }
        // A template with no zones is not written, and the call returns false.
        if (deadZoneCount == 0) {
            db.close();
            return false;
        } else {
            values.put("id", template.templateId);
            values.put("deadzone1_1", packed[0]);
            values.put("deadzone1_2", packed[1]);
            values.put("deadzone2_1", packed[2]);
            values.put("deadzone2_2", packed[3]);
            values.put("deadzone3_1", packed[4]);
            values.put("deadzone3_2", packed[5]);
            values.put("deadzone4_1", packed[6]);
            values.put("deadzone4_2", packed[7]);
            // insert returns -1 on failure and the new row id otherwise.
            long value = db.insert("templates", null, values);
            if (value == -1) {
                db.close();
                return false;
            } else {
                db.close();
                return true;
            }
        }
    }

    public final Template loadTemplate(int templateId) {
        SQLiteDatabase db       = new TemplateDatabase(context).getReadableDatabase();
        Cursor         cursor   = db.query("templates", new String[]{"id", "deadzone1_1", "deadzone1_2", "deadzone2_1", "deadzone2_2", "deadzone3_1", "deadzone3_2", "deadzone4_1",
                                                                     "deadzone4_2"}, "id=?", new String[]{String.valueOf(templateId)}, null, null, null);
        Template       template = null;
        int[]          data     = new int[8];
        // If several rows share the id, each is parsed in turn and the last one read wins.
        if (cursor.moveToFirst()) {
            do {
                // Values are read as strings and parsed. Column 0, the stored id, is selected but
                // unused; the caller's templateId is passed instead.
                data[0] = Integer.parseInt(cursor.getString(1));
                data[1] = Integer.parseInt(cursor.getString(2));
                data[2] = Integer.parseInt(cursor.getString(3));
                data[3] = Integer.parseInt(cursor.getString(4));
                data[4] = Integer.parseInt(cursor.getString(5));
                data[5] = Integer.parseInt(cursor.getString(6));
                data[6] = Integer.parseInt(cursor.getString(7));
                data[7] = Integer.parseInt(cursor.getString(8));
                template = new Template(templateId, data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();

        // No stored row: build a default for the id. Id 3 sizes its zone from the current screen
        // width and height in dp, and every id other than 0, 1 and 3 gets the last default.
        if (template == null) {
            if (templateId == 0) {
                template = new Template(templateId, new DeadZone(4, 2, 200, 300), null, null, null);
            } else if (1 == templateId) {
                template = new Template(templateId, new DeadZone(1, 2, 300, 200), null, null, null);
            } else if (3 == templateId) {
                template = new Template(templateId,
                                        new DeadZone(4, 2, context.getResources().getConfiguration().screenWidthDp,
                                                     context.getResources().getConfiguration().screenHeightDp), null, null, null);
            } else {
                template = new Template(templateId, new DeadZone(5, 1, 200, 300), null, null, null);
            }
            // The result is ignored: if the insert fails, the next load builds the default again.
            saveTemplate(template);
        }

        return template;
    }
}
