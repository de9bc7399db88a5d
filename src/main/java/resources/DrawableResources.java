/*
 * Exposes drawable ids for camera, photo, file picking, smart file, voice recording start and
 * stop, item removal and a new-version notice, each read from the R.drawable field of the same
 * name, so a renamed resource breaks compilation here.
 */
package resources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.drawable under the names the code uses. */
public final class DrawableResources {
    public static final int ic_bottom_sheet_add_item_remove = R.drawable.ic_bottom_sheet_add_item_remove;
    public static final int ic_camera = R.drawable.ic_camera;
    public static final int ic_new_version_available = R.drawable.ic_new_version_available;
    public static final int ic_photo = R.drawable.ic_photo;
    public static final int ic_pick_file = R.drawable.ic_pick_file;
    public static final int ic_smart_file = R.drawable.ic_smart_file;
    public static final int ic_voice_record_start = R.drawable.ic_voice_record_start;
    public static final int ic_voice_record_stop = R.drawable.ic_voice_record_stop;
    public static final int ic_voice_recorder = R.drawable.ic_voice_recorder;
}
