// Stands in for PictureSelector 2.x (only versions with another API are served): its debug log.
package com.luck.picture.lib.tools;

import android.util.Log;

public class DebugUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
