package mole.com.gajlocation.Utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app details sent with a login.
 */
public class SystemUtil {
    /** 应用版本名 */
    public static String getVersionName(Context context) {
        return BaseUtils.getVersionName(context);
    }

    /** 系统版本, 如 9 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 手机厂商 */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 手机型号 */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** ANDROID_ID, null when the device has none */
    public static String getAndroidDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
