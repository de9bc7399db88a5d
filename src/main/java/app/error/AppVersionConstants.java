/*
 * Holds a version-code bound on top of the inherited version helpers.
 */
package app.error;

import com.jaltetec.didgah.common.version.VersionHelper;

public abstract class AppVersionConstants extends VersionHelper {

    public static final int MAX_VERSION_CODE = 0;
}
