// Stands in for the device's delivery of a broadcast to a registered receiver: Android hands onReceive the
// context that registered it (an activity, for the app's exit receivers, which finish it); Robolectric
// 4.18.1 hands it the sender's. Named in src/test/resources/robolectric.properties.
package host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowReceiverContext extends ShadowContextImpl {
    static {
        // each activity gets its own base context, whose outer context is the activity, as on a device
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @RealObject
    private Context real;
    private final Map<BroadcastReceiver, BroadcastReceiver> delivery = new HashMap<>();

    @Implementation
    @Override
    protected Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
        final Context registrant = ReflectionHelpers.callInstanceMethod(real, "getOuterContext");
        BroadcastReceiver toRegistrant = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(registrant, intent);
            }
        };
        delivery.put(receiver, toRegistrant);
        return super.registerReceiver(toRegistrant, filter);
    }

    @Implementation
    @Override
    protected void unregisterReceiver(BroadcastReceiver receiver) {
        BroadcastReceiver toRegistrant = delivery.remove(receiver);
        super.unregisterReceiver(toRegistrant != null ? toRegistrant : receiver);
    }
}
