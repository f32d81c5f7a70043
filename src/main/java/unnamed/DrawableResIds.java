/*
 * Holds ten drawable resource ids as blank final ints set in a static initializer. Because of that
 * they are not compile-time constants, so other classes read them at run time.
 */
package unnamed;

public final class DrawableResIds {
    public static final int DRAWABLE_7F020040;
    public static final int DRAWABLE_7F020013;
    public static final int DRAWABLE_7F020041;
    public static final int DRAWABLE_7F020042;
    public static final int DRAWABLE_7F02003F;
    public static final int DRAWABLE_7F020048;
    public static final int DRAWABLE_7F020049;
    public static final int DRAWABLE_7F020052;
    public static final int DRAWABLE_7F020051;
    public static final int DRAWABLE_7F020053;

    static {
        // Literal numbers: they stay as written if the resource table is rebuilt, so each must
        // match the packaged drawable it is used for.
        DRAWABLE_7F020040 = 2130837568;
        DRAWABLE_7F020013 = 2130837523;
        DRAWABLE_7F020041 = 2130837569;
        DRAWABLE_7F020042 = 2130837570;
        DRAWABLE_7F02003F = 2130837567;
        DRAWABLE_7F020048 = 2130837576;
        DRAWABLE_7F020049 = 2130837577;
        DRAWABLE_7F020052 = 2130837586;
        DRAWABLE_7F020051 = 2130837585;
        DRAWABLE_7F020053 = 2130837587;
    }
}
