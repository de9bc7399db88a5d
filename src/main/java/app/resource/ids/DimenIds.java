/*
 * Holds integer dimension resource identifiers as named constants for compat buttons, notification
 * layout and drawer elevation. Within each name group the literals are consecutive. Code reading
 * these fields gets the identifier itself, and must resolve it through the resources to obtain an
 * actual size.
 */
package app.resource.ids;

public abstract class DimenIds {
    public static final int compat_button_inset_horizontal_material = 2131165281;
    public static final int compat_button_inset_vertical_material = 2131165282;
    public static final int compat_button_padding_horizontal_material = 2131165283;
    public static final int compat_button_padding_vertical_material = 2131165284;
    public static final int compat_control_corner_material = 2131165285;
    public static final int compat_notification_large_icon_max_height = 2131165286;
    public static final int compat_notification_large_icon_max_width = 2131165287;
    /**
     * Because this field is assigned in a static block rather than at its declaration, it is not a
     * compile-time constant. Classes that reference it therefore read the field at run time
     * instead of copying the number into their own code.
     */
    public static final int def_drawer_elevation;
    public static final int notification_action_icon_size = 2131166280;
    public static final int notification_action_text_size = 2131166281;
    public static final int notification_big_circle_margin = 2131166282;
    public static final int notification_content_margin_start = 2131166283;
    public static final int notification_large_icon_height = 2131166284;
    public static final int notification_large_icon_width = 2131166285;
    public static final int notification_main_column_padding_top = 2131166286;
    public static final int notification_media_narrow_margin = 2131166287;
    public static final int notification_right_icon_size = 2131166288;
    public static final int notification_right_side_padding_top = 2131166289;
    public static final int notification_small_icon_background_padding = 2131166290;
    public static final int notification_small_icon_size_as_large = 2131166291;
    public static final int notification_subtext_size = 2131166292;
    public static final int notification_top_pad = 2131166293;
    public static final int notification_top_pad_large_text = 2131166294;

    static {
        def_drawer_elevation = 2131165298;
    }
}
