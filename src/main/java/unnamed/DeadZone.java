package unnamed;

/**
 * One zone: horizontal is its horizontal code (4 left, 5 right, 1 centre), vertical its vertical
 * code (2 top, 3 bottom, 1 centre), width and height its size in pixels.
 */
public final class DeadZone {
    public final int horizontal;
    public final int vertical;
    public final int width;
    public final int height;

    public DeadZone(int horizontal, int vertical, int width, int height) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.width = width;
        this.height = height;
    }

    /**
     * Unpacks the two ints TemplateDatabase stores: (horizontal << 16) | vertical and
     * (width << 16) | height.
     */
    public DeadZone(int packed1, int packed2) {
        this(packed1 >>> 16, packed1 & 0xFFFF, packed2 >>> 16, packed2 & 0xFFFF);
    }
}
