/*
 * Serializable list item for one app release: its time, an importance flag, an encoded version
 * code and change notes. The version code is split into major, minor and patch and rendered with
 * Persian digits, and the notes are joined into indented bullet text. UpdateDialogFragment uses
 * both when no description is supplied.
 */
package app.update;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import app.list.ListItem;
import app.util.TextUtilsExt;

public final class AppRelease implements ListItem, Serializable {

    public long releaseTime;
    public boolean important;
    public int versionCode;
    public List changeNotes;

    @Override
    public final int getItemType() { return 3; }

    /**
     * Null or empty notes give an empty string. Otherwise each note becomes a tab-dash line, with
     * newlines only between lines, so [a, b] becomes "\t- a\n\t- b".
     */
    public final String getChangeNotesText() {
        StringBuilder sb = new StringBuilder();
        List notes = this.changeNotes;
        if (!TextUtilsExt.isNullOrEmpty(notes)) {
            int count = 0;
            for (Iterator iterator = notes.iterator(); iterator.hasNext(); ) {
                String note = (String) iterator.next();
                sb.append("\t- ").append(note);
                if (++count != notes.size()) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    public final String getVersionName() {
        // versionCode packs two decimal digits each for minor and patch: 10203 splits into 1, 2
        // and 3 and reads "1.2.3" before digit localization.
        int major = this.versionCode / 10000;
        int minor = (this.versionCode % 10000) / 100;
        int patch = this.versionCode % 100;
        String version = major + "." + minor + "." + patch;
        return TextUtilsExt.toPersianDigits(version);
    }

    @Override
    public final int compareTo(Object obj) {
        ListItem other = (ListItem) obj;
        return 0;
    }

}
