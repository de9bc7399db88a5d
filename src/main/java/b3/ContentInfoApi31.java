package b3;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Declaration only: the ContentInfo.Builder calls of API 31 that the copied content-info code makes. */
public final class ContentInfoApi31 {
    public static Object createBuilder(ClipData clip, int source) {
        return null;
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
    }
}
