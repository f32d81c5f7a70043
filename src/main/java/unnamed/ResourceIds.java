/*
 * Holds sixty int resource ids as static final fields assigned in one static initializer:
 * fifty-seven are literal numbers and three are copied from the app's generated R.id class.
 * Because each field is a blank final set in that block, none is a compile-time constant. Other
 * classes therefore read the values at run time, the first read runs the whole initializer, and no
 * field can serve as a case label in a switch statement.
 */
package unnamed;

import fennevio.apps.touchblocker.R;

public final class ResourceIds {
    /**
     * Each blank final must be assigned exactly once in the static block below; a field without
     * its assignment, or with two, fails to compile.
     */
    public static final int RES_7F0E003F;
    public static final int RES_7F0E0030;
    public static final int RES_7F0E002E;
    public static final int RES_7F0E0031;
    public static final int RES_7F0E0020;
    public static final int RES_7F0E004A;
    public static final int RES_7F0E002A;
    public static final int RES_7F0E004F;
    public static final int RES_7F0E0041;
    public static final int RES_7F0E003D;
    public static final int RES_7F0E0047;
    public static final int RES_7F0E002D;
    public static final int RES_7F0E0021;
    public static final int RES_7F0E0037;
    public static final int RES_7F0E0048;
    public static final int RES_7F0E003C;
    public static final int RES_7F0E0044;
    public static final int RES_7F0E001E;
    public static final int RES_7F0E0046;
    public static final int RES_7F0E003A;
    public static final int RES_7F0E0014;
    public static final int RES_7F0E002F;
    public static final int RES_7F0E001F;
    public static final int RES_7F0E0042;
    public static final int RES_7F0E0011;
    public static final int RES_7F0E0034;
    public static final int RES_7F0E002C;
    public static final int RES_7F0E0010;
    public static final int RES_7F0E003B;
    public static final int RES_7F0E0016;
    public static final int RES_7F0E0039;
    public static final int RES_7F0E001D;
    public static final int RES_7F0E0043;
    public static final int RES_7F0E004E;
    public static final int RES_7F0E004C;
    public static final int RES_7F0E0029;
    public static final int RES_7F0E0024;
    public static final int RES_7F0E0015;
    public static final int RES_7F0E0036;
    public static final int RES_7F0E0050;
    public static final int RES_7F0E0027;
    public static final int RES_7F0E002B;
    public static final int RES_7F0E0025;
    public static final int RES_7F0E0035;
    public static final int RES_7F0E0028;
    public static final int RES_7F0E0040;
    public static final int RES_7F0E003E;
    public static final int RES_7F0E0038;
    public static final int RES_7F0E0032;
    public static final int RES_7F0E0026;
    public static final int RES_7F0E0049;
    public static final int RES_7F0E0045;
    public static final int RES_7F0E0022;
    public static final int RES_7F0E004D;
    public static final int RES_7F0E004B;
    public static final int RES_7F0E0012;
    public static final int RES_7F0E0033;
    public static final int dialog_button_positive;
    public static final int dialog_button_neutral;
    public static final int dialog_button_negative;

    static {
        // Fixed numbers: unlike the three R.id copies at the end, they stay as written when the
        // resource table is rebuilt, so each must match the packaged resource it is used for.
        RES_7F0E003F = 2131623999;
        RES_7F0E0030 = 2131623984;
        RES_7F0E002E = 2131623982;
        RES_7F0E0031 = 2131623985;
        RES_7F0E0020 = 2131623968;
        RES_7F0E004A = 2131624010;
        RES_7F0E002A = 2131623978;
        RES_7F0E004F = 2131624015;
        RES_7F0E0041 = 2131624001;
        RES_7F0E003D = 2131623997;
        RES_7F0E0047 = 2131624007;
        RES_7F0E002D = 2131623981;
        RES_7F0E0021 = 2131623969;
        RES_7F0E0037 = 2131623991;
        RES_7F0E0048 = 2131624008;
        RES_7F0E003C = 2131623996;
        RES_7F0E0044 = 2131624004;
        RES_7F0E001E = 2131623966;
        RES_7F0E0046 = 2131624006;
        RES_7F0E003A = 2131623994;
        RES_7F0E0014 = 2131623956;
        RES_7F0E002F = 2131623983;
        RES_7F0E001F = 2131623967;
        RES_7F0E0042 = 2131624002;
        RES_7F0E0011 = 2131623953;
        RES_7F0E0034 = 2131623988;
        RES_7F0E002C = 2131623980;
        RES_7F0E0010 = 2131623952;
        RES_7F0E003B = 2131623995;
        RES_7F0E0016 = 2131623958;
        RES_7F0E0039 = 2131623993;
        RES_7F0E001D = 2131623965;
        RES_7F0E0043 = 2131624003;
        RES_7F0E004E = 2131624014;
        RES_7F0E004C = 2131624012;
        RES_7F0E0029 = 2131623977;
        RES_7F0E0024 = 2131623972;
        RES_7F0E0015 = 2131623957;
        RES_7F0E0036 = 2131623990;
        RES_7F0E0050 = 2131624016;
        RES_7F0E0027 = 2131623975;
        RES_7F0E002B = 2131623979;
        RES_7F0E0025 = 2131623973;
        RES_7F0E0035 = 2131623989;
        RES_7F0E0028 = 2131623976;
        RES_7F0E0040 = 2131624000;
        RES_7F0E003E = 2131623998;
        RES_7F0E0038 = 2131623992;
        RES_7F0E0032 = 2131623986;
        RES_7F0E0026 = 2131623974;
        RES_7F0E0049 = 2131624009;
        RES_7F0E0045 = 2131624005;
        RES_7F0E0022 = 2131623970;
        RES_7F0E004D = 2131624013;
        RES_7F0E004B = 2131624011;
        RES_7F0E0012 = 2131623954;
        RES_7F0E0033 = 2131623987;
        // Taken from R.id, so unlike the literals above, these follow the ids the build assigns.
        dialog_button_positive = R.id.dialog_button_positive;
        dialog_button_neutral = R.id.dialog_button_neutral;
        dialog_button_negative = R.id.dialog_button_negative;
    }
}
