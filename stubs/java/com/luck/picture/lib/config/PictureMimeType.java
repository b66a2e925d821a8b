// Stands in for PictureSelector 2.x (only versions with another API are served): which media the gallery offers, and a picked file's kind.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    /** 1 for a picture, 2 for a video, 3 for audio, from a MIME type such as "video/mp4". */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
