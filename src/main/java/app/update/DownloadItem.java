/*
 * Serializable download entry holding a url and a name. toString returns the name, which
 * ArrayAdapter shows in the update dialog's spinner.
 */
package app.update;

import java.io.Serializable;

public final class DownloadItem implements Serializable {

    public String url;
    public String name;

    @Override
    public final String toString() { return this.name; }

}
