/*
 * Holds a guid, code and title, with a static map from strings to row ids that this class never
 * fills.
 */
package app.asset;

import java.io.Serializable;
import java.util.HashMap;

public final class SelectionModel implements Serializable {

    public static final HashMap<String, Long> cache = new HashMap<>(100);

    public String guid;
    public String code;
    public String title;
}
