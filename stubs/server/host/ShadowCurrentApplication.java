// Stands in for ActivityThread.currentApplication() as Android has it: null while there is no application
// (Robolectric 4.18.1 throws instead, so a stray screen update from an earlier test's timer, landing
// while the next test sets up, failed that test). Named in src/test/resources/robolectric.properties.
package host;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class ShadowCurrentApplication extends ShadowActivityThread {

    @Implementation
    protected static Application currentApplication() {
        ActivityThread thread = (ActivityThread) currentActivityThread();
        return thread == null ? null : thread.getApplication();
    }
}
