/*
 * Registers a broadcast receiver, passing the export flags only on platforms that accept them.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class ReceiverUtils {

    /** flags: Context.RECEIVER_EXPORTED (2) or RECEIVER_NOT_EXPORTED (4), used from API 33. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // The flags overload of registerReceiver exists from API 33. Older versions use the
        // two-argument call, and the flags are ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
