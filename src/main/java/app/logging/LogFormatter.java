/*
 * Formats java.util.logging records as single text lines with a timestamp, a level label, optional
 * device details and the message. The owning AppLogger supplies the device id and app version for
 * the details block.
 */
package app.logging;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogFormatter extends Formatter {
    public final SimpleDateFormat dateFormat;
    public final Date timestamp;
    public final AppLogger owner;

    public LogFormatter(AppLogger logger, Date timestamp) {
        this.owner = logger;
        // Fixed pattern with the US locale, so digits and separators do not change with the device
        // language.
        this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US);
        new Date();
        this.timestamp = timestamp;
    }

    @Override // java.util.logging.Formatter
    public final String format(LogRecord record) {
        StringBuilder sb = new StringBuilder(1000);
        // Every line uses the record's own time, not the time given to the constructor.
        sb.append(this.dateFormat.format(new Date(record.getMillis())));
        sb.append(" - [");
        Level level = record.getLevel();
        // Each standard level maps to one label; any other level, such as CONFIG, prints UNKNOWN.
        sb.append(level.equals(Level.SEVERE) ? "ERROR" : level.equals(Level.WARNING) ? "WARNING" : level.equals(Level.INFO) ? "INFORMATION" : level.equals(Level.FINE) ? "DEBUG" : level.equals(Level.FINEST) ? "VERBOSE" : level.equals(Level.FINER) ? "DIAGNOSTICS" : "UNKNOWN");
        sb.append("] - ");
        Level level2 = record.getLevel();
        // Device details are only added for the more important levels.
        if (level2.equals(Level.SEVERE) || level2.equals(Level.WARNING) || level2.equals(Level.INFO) || level2.equals(Level.FINER)) {
            sb.append("[Android ID: ");
            sb.append(this.owner.androidId);
            sb.append(", Username: , Session Id: , Api Version: ");
            sb.append("" + Build.VERSION.SDK_INT);
            sb.append(", App Version: ");
            sb.append(this.owner.appVersion);
            sb.append(", Device Name: ");
            String str = Build.MODEL;
            sb.append(Build.BRAND + " " + str);
            sb.append("] - ");
        }
        sb.append(formatMessage(record));
        sb.append("\n");
        return sb.toString();
    }
}
