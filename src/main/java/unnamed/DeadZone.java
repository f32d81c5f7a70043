package unnamed;

/**
 * One zone: position is the horizontal code (4 left, 5 right, 1 centre), mode the vertical code
 * (2 top, 3 bottom, 1 centre), right the width and height the height, in pixels.
 */
public final class DeadZone {
    public final int position;
    public final int mode;
    public final int right;
    public final int height;

    public DeadZone(int position, int mode, int right, int height) {
        this.position = position;
        this.mode = mode;
        this.right = right;
        this.height = height;
    }

    /**
     * Unpacks the two ints TemplateDatabase stores: (position << 16) | mode and
     * (right << 16) | height.
     */
    public DeadZone(int packed1, int packed2) {
        this(packed1 >>> 16, packed1 & 0xFFFF, packed2 >>> 16, packed2 & 0xFFFF);
    }
}
