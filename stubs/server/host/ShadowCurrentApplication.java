// Stands in for ActivityThread.currentApplication() as Android has it: the process's application, never
// null once it runs. Robolectric 4.18.1 has none while it sets up the next test, and work an earlier test
// left running (a timer's screen update, a late network reply) that lands then failed that test; it now
// meets the last application. Named in src/test/resources/robolectric.properties.
package host;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class ShadowCurrentApplication extends ShadowActivityThread {
    private static Application last;

    @Implementation
    protected static Application currentApplication() {
        ActivityThread thread = (ActivityThread) currentActivityThread();
        if (thread != null && thread.getApplication() != null) {
            last = thread.getApplication();
        }
        return last;
    }
}
