package w0;

import android.content.ClipDescription;
import android.net.Uri;

/** Declaration only: the input content info of API 25 and above. */
public class InputContentInfoApi25 {
    public InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
