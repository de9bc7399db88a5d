/*
 * A serializable record of one asset guardian's guid, title and code, plus a static map with room
 * for 100 entries shared by every user of the class.
 */
package app.configuration;

import java.io.Serializable;
import java.util.HashMap;

public final class AssetGuardian implements Serializable {

    public static final HashMap idsByGuid = new HashMap<>(100);

    public String guid;
    public String title;
    public String code;

}
