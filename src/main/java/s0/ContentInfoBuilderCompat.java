package s0;

import android.net.Uri;
import android.os.Bundle;

/** Declaration only: ContentInfoCompat.BuilderCompat as the copied content-info code implements it. */
public interface ContentInfoBuilderCompat {
    ContentInfoCompat build();

    void setFlags(int flags);

    void setExtras(Bundle extras);

    void setLinkUri(Uri linkUri);
}
