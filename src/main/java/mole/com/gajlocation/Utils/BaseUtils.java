/*
 * Static helpers for the rest of the app. They cover the app's folders on external storage,
 * package version lookup, display size, network and foreground checks, and loading local images or
 * a video's first frame. The video frame is cached as a JPEG in COLLECT_SAVA_PATH_OTHER, so only
 * the first call for a given name opens the video.
 */
package mole.com.gajlocation.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class BaseUtils {
    private static final String TAG = "BaseUtils";
    /** 应用在存储卡上的根目录 */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/gajlocation/";
    /** 地图截图目录 */
    public static final String SAVA_PATH = BASE_PATH + "screenshot/";
    /** 视频缩略图目录 */
    public static final String COLLECT_SAVA_PATH_OTHER = BASE_PATH + "collect/";

    /** 创建应用用到的目录 */
    public static void createFile() {
        // Each folder is created only if missing, parents included; a failure is logged, not
        // thrown.
        for (String path : new String[]{SAVA_PATH, COLLECT_SAVA_PATH_OTHER}) {
            File dir = new File(path);
            if (!dir.exists() && !dir.mkdirs())
                Log.e(TAG, "mkdirs failed " + path);
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Returns null when the package cannot be found, which the two version getters turn
            // into fallbacks.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to an empty name when the package info is unavailable.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to code 0 when the package info is unavailable.
        return info == null ? 0 : info.versionCode;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 应用是否在前台 */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Null processes count as not in foreground. A process matches only if its name equals the
        // package name and its importance is FOREGROUND.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }
        return false;
    }

    public static void setImg(SimpleDraweeView view, String url, Context context) {
        view.setImageURI(url);
    }

    /** 读取本地图片, 文件不存在时返回 null */
    public static Bitmap getDiskBitmap(String path) {
        // A null path or a missing file returns null without calling the decoder.
        if (path == null || !new File(path).exists()) return null;
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 取网络视频的第一帧, 存为 COLLECT_SAVA_PATH_OTHER + name + ".jpg"; 已存在时直接读取。
     */
    public static Bitmap getNetVideoBitmap(String videoUrl, String name) {
        File file = new File(COLLECT_SAVA_PATH_OTHER + name + ".jpg");
        // Cache hit: the saved JPEG is decoded and the video is not opened.
        if (file.exists()) return BitmapFactory.decodeFile(file.getPath());
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // This overload with a header map, here empty, is the one that accepts a network URL.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.e(TAG, "getNetVideoBitmap " + e);
        } finally {
            try {
                // The retriever is released on every path, including after a failed retrieval.
                retriever.release();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        // When no frame was read, nothing is written and the next call tries the video again.
        if (bitmap == null) return null;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90. A write failure is only logged, and the frame is
            // still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        return bitmap;
    }
}
