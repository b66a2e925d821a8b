/*
 * Runs one update download per intent on the IntentService's worker thread. The response is
 * streamed to update_<notifyId>.apk while one notification's progress bar and percent text are
 * updated. On success the notification is removed and the installer is opened. On any failure the
 * notification shows 下载失败 and nothing is installed.
 */
package mole.com.gajlocation.Update.base;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mole.com.gajlocation.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本: downloads the "url" extra into the app's external files dir, showing its progress in a
 * NotificationBean under the "notifyId" extra, then hands the apk to the installer.
 */
public class DownloadServices extends IntentService {
    private static final String TAG = "DownloadServices";
    private static final OkHttpClient client = new OkHttpClient();

    public DownloadServices() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String url = intent.getStringExtra("url");
        // The notifyId extra must be a decimal integer string; Integer.parseInt throws otherwise,
        // before any download starts.
        int notifyId = Integer.parseInt(intent.getStringExtra("notifyId"));
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBean notification = new NotificationBean(this, R.mipmap.ic_luncher, "正在下载新版本", System.currentTimeMillis());
        notification.contentView.setTextViewText(R.id.notify_title, "正在下载新版本");
        // The file name follows the id; for example notifyId 7 writes update_7.apk, and a later
        // run with the same id overwrites it.
        File apk = new File(getExternalFilesDir(null), "update_" + notifyId + ".apk");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is turned into an IOException, so it takes the
            // same failure path as a network error.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            long total = body.contentLength();
            long done = 0;
            // Starting at -1 forces a notification for the first chunk, even at 0%.
            int shown = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // For example 512000 of 2048000 bytes gives 25. An unknown length
                    // (contentLength -1) keeps the percent at 0 and makes the bar indeterminate.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // The notification is refreshed only when the whole percent changes, so a
                    // known length posts at most 101 updates.
                    if (percent != shown) {
                        shown = percent;
                        notification.contentView.setProgressBar(R.id.notify_progress, 100, percent, total <= 0);
                        notification.contentView.setTextViewText(R.id.notify_percent, percent + "%");
                        manager.notify(notifyId, notification);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "download " + url + " " + e);
            notification.contentView.setTextViewText(R.id.notify_title, "下载失败");
            manager.notify(notifyId, notification);
            return;
        }
        // Removes the progress notification before the installer opens; this point is reached only
        // after the file has been written and closed.
        manager.cancel(notifyId);
        install(apk);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
