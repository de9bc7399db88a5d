package resources;

/** Material's string ids under the names the copied chip code uses. */
public final class StringIds {
    public static final int mtrl_chip_close_icon_content_description = com.google.android.material.R.string.mtrl_chip_close_icon_content_description;
}
