package app.widget;

/**
 * Holds four attribute ids in an array, plus index constants that each point to one position in
 * it. The index values must follow the array's order, so reordering the array means updating every
 * index constant.
 */
public final class CircleImageViewStyleable {

    public static final int[] CircleImageView = new int[] {
            2130968709,
            2130968710,
            2130968711,
            2130968712
    };

    public static final int CircleImageView_civ_circle_background_color = 0x3;

    public static final int CircleImageView_civ_border_color = 0x0;

    public static final int CircleImageView_civ_border_width = 0x2;

    public static final int CircleImageView_civ_border_overlay = 0x1;
}
