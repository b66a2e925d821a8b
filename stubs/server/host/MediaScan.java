// The device's media store, as far as a camera request needs it (Robolectric has none): Android 11 and later
// turn the file:// output of an app that targets below 30 into a media Uri by asking the store to scan the
// file. Registered by Start; the camera's answer ("shoot") writes the file behind the Uri.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class MediaScan extends ContentProvider {
    static final Map<Uri, File> FILES = new HashMap<>();

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        Uri uri = Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + (FILES.size() + 1));
        FILES.put(uri, new File(path));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
