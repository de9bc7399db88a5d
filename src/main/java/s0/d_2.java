package s0;

import android.net.Uri;
import android.os.Bundle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface d_2 {
    g_2 build();

    void q(int flags);

    void setExtras(Bundle extras);

    void o(Uri linkUri);
}
