// The host's part (Robolectric stands in for the device): Android calls a receiver that an Activity registered
// with that Activity as its context; Robolectric's activities share the application's ContextImpl and a
// receiver gets the sender's. A receiver registered while an activity is being created gets that activity.
package host;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ReceiverContexts extends ShadowContextImpl {
    private static final Map<BroadcastReceiver, BroadcastReceiver> registered = new WeakHashMap<>();

    @Implementation
    @Override
    protected Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
        Collection<Activity> creating = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.PRE_ON_CREATE);
        if (creating.size() != 1) {
            return super.registerReceiver(receiver, filter);
        }
        final Activity owner = creating.iterator().next();
        BroadcastReceiver delivery = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(owner, intent);
            }
        };
        registered.put(receiver, delivery);
        return super.registerReceiver(delivery, filter);
    }

    @Implementation
    @Override
    protected void unregisterReceiver(BroadcastReceiver receiver) {
        BroadcastReceiver delivery = registered.remove(receiver);
        super.unregisterReceiver(delivery != null ? delivery : receiver);
    }
}
