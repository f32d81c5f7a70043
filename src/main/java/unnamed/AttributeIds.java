/*
 * Holds five attribute resource ids in one fixed array.
 */
package unnamed;

public final class AttributeIds {
    public static final int[] attrIds = new int[]{2130771990, 2130771991, 2130771992, 2130771993, 2130771994};
}
