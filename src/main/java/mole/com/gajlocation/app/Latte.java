package mole.com.gajlocation.app;

import android.content.Context;

/**
 * Holds what the net package needs: the application context and the base URL that relative
 * RestClient paths are resolved against. Set once from MyApplication.onCreate.
 */
public final class Latte {
    private static Context applicationContext;
    private static String apiHost;

    private Latte() {
    }

    public static void init(Context context, String host) {
        applicationContext = context.getApplicationContext();
        apiHost = host;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApiHost() {
        return apiHost;
    }
}
