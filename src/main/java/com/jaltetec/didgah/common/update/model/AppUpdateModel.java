package com.jaltetec.didgah.common.update.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.update.AppRelease;
import app.update.DownloadItem;
import app.util.Exchanger;

/**
 * The update check's answer: texts, the releases newer than the installed one and the download
 * links.
 */
public class AppUpdateModel {
    public String TitleFA;
    public String TitleEN;
    public String DescriptionFA;
    public String DescriptionEN;
    public int MinForceUpdateVersion;
    public ReleaseModel[] Releases;
    public DownloadModel[] Downloads;

    /** One release; exchanged with the installed version code, older ones are dropped. */
    public static class ReleaseModel implements Exchanger<AppRelease> {
        public int VersionNumber;
        public String ReleaseDate;
        public boolean Important;
        public boolean ForceUpdate;
        public List<String> ChangeNotes;

        @Override
        public AppRelease exchange(Object... additionalParameters) {
            if (additionalParameters.length > 0 && VersionNumber <= (Integer) additionalParameters[0]) {
                return null;
            }
            AppRelease release = new AppRelease();
            release.versionCode = VersionNumber;
            release.important = Important;
            release.changeNotes = ChangeNotes;
            try {
                release.releaseTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(ReleaseDate).getTime();
            } catch (ParseException | NullPointerException e) {
                release.releaseTime = 0;
            }
            return release;
        }
    }

    public static class DownloadModel implements Exchanger<DownloadItem> {
        public String Name;
        public String Url;

        @Override
        public DownloadItem exchange(Object... additionalParameters) {
            DownloadItem item = new DownloadItem();
            item.name = Name;
            item.url = Url;
            return item;
        }
    }
}
