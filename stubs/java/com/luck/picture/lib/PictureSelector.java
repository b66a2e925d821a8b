// Stands in for PictureSelector 2.x (only versions with another API are served): the gallery is the system picker; its answer becomes LocalMedia files the app can read.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector 2.x, whose obtainMultipleResult returns the list its own gallery put into
 * the result intent, this stub turns the system picker's URIs into LocalMedia, copying content
 * URIs into the cache folder, and when compress was set re-encodes each image as a JPEG at quality
 * 80, ignoring compressMaxKB and compressMode.
 */
public class PictureSelector {
    static PictureSelectionModel current;
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The selection handed in followed by the files picked in the system picker (none when it was left without a pick). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = current == null ? Integer.MAX_VALUE
                : current.selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, current.maxSelectNum);
        List<LocalMedia> result = new ArrayList<>();
        // The earlier selection is kept only when the picker returned something, and it counts
        // towards the limit: with maxSelectNum 9 and 7 media handed in, at most 2 picked files are
        // added.
        if (current != null && !uris.isEmpty()) {
            result.addAll(current.selectionMedia.subList(0, Math.min(max, current.selectionMedia.size())));
        }
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            try {
                result.add(media(uris.get(i), i));
            } catch (IOException e) {
                Log.e("PictureSelector", "picked file not read: " + uris.get(i), e);
            }
        }
        return result;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), medias.get(position).getPictureType());
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private static LocalMedia media(Uri uri, int index) throws IOException {
        String type = null;
        String path;
        if ("content".equals(uri.getScheme())) {
            type = appContext.getContentResolver().getType(uri);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File copy = new File(cacheDir(), System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            path = copy.getAbsolutePath();
        } else {
            path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        }
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
        }
        if (type == null) {
            type = "image/jpeg";
        }
        String compressPath = current != null && current.compress && type.startsWith("image") ? compress(path) : null;
        return new LocalMedia(path, type, compressPath);
    }

    /** A JPEG copy of the picture at quality 80, or null when it can't be decoded. */
    private static String compress(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        String name = new File(path).getName();
        File out = new File(cacheDir(), "compress_" + name.replaceFirst("\\.[^.]*$", "") + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /** The folder PictureFileUtils.deleteCacheDirFile empties. */
    private static File cacheDir() {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }
}
