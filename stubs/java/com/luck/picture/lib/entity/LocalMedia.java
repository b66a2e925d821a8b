// Stands in for PictureSelector 2.x (only versions with another API are served): a picked file, its MIME type and its compressed copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;
    private final String compressPath;

    public LocalMedia(String path, String pictureType, String compressPath) {
        this.path = path;
        this.pictureType = pictureType;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** Nothing is cropped: the system picker hands back whole files. */
    public boolean isCut() {
        return false;
    }
}
