package b3;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public final class b_2 {
    public static Object f(ClipData clip, int source) {
        return null;
    }

    public static void n(ContentInfo.Builder builder, int flags) {
    }

    public static void o(ContentInfo.Builder builder, Uri linkUri) {
    }

    public static void p(ContentInfo.Builder builder, Bundle extras) {
    }
}
