/*
 * Colours or lightens an activity's status bar, choosing by API level; the one-argument form is
 * also the fallback of the two-argument one.
 */
package mole.com.gajlocation.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {
    /** 透明状态栏 (4.4 以上) */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 状态栏着色 (5.0 以上), colorId 为颜色资源; 更低的版本只设透明 */
    public static void setTranslucentStatus(Activity activity, int colorId) {
        // From API 21 the window must draw system bar backgrounds itself or setStatusBarColor has
        // no effect; below that only the translucent flag is tried, and below API 19 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
        } else {
            setTranslucentStatus(activity);
        }
    }
}
