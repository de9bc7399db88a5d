package s0;

import android.content.ClipData;
import android.view.ContentInfo;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface f {
    ClipData d();

    ContentInfo n();

    int m();

    int p();
}
