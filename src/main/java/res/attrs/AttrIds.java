/*
 * Holds five fixed tables of integer attribute identifiers, grouped as theme, layout, style, color
 * and size, for callers to read by index.
 */
package res.attrs;

public final class AttrIds {
    /**
     * Each table lists its values in ascending order; 16843173 appears here and again in
     * sizeAttrs.
     */
    public static final int[] themeAttrs = new int[] {
        16843173,
        16843551,
        16844359,
        2130968640,
        2130969430,
    };

    /**
     * The final modifier fixes only the array reference, so callers can still overwrite individual
     * entries.
     */
    public static final int[] layoutAttrs = new int[] {
        2130969237,
        2130969238,
        2130969239,
        2130969240,
        2130969241,
        2130969242,
        2130969243,
        2130969244,
    };

    public static final int[] styleAttrs = new int[] {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969235,
        2130969245,
        2130969246,
        2130969247,
        2130970220,
    };

    public static final int[] colorAttrs = new int[] {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051,
    };

    public static final int[] sizeAttrs = new int[] {
        16843173,
        16844052,
    };
}
