// Stands in for umeng analytics (the served 8.0.0 needs umeng common, which is not served; no analytics service here): page events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
