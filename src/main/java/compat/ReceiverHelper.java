package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a receiver with export flags where the platform takes them (as androidx ContextCompat
 * does from core 1.9).
 */
public final class ReceiverHelper {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver, filter, flags);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.registerReceiver(receiver, filter, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        else
            context.registerReceiver(receiver, filter);
    }
}
