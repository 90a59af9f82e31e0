/*
 * Reacts only to the connectivity-change broadcast, resetting, initializing and again resetting
 * the shared AppInitializer instance. Any other action is ignored.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.latency.AppInitializer;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        final String action = intent.getAction();
        // The constant is on the left, so a null action from the intent fails the check and does
        // not throw.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            final AppInitializer appInitializer = AppInitializer.INSTANCE;
            appInitializer.reset();
            appInitializer.init();
            appInitializer.reset();
        }
    }
}
