package w0;

import android.content.ClipDescription;
import android.net.Uri;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class e_2 {
    public e_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
