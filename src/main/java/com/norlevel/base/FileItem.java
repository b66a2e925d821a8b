package com.norlevel.base;

/**
 * A picked or photographed image, kept by its local file path.
 */
public class FileItem {
    private final String fileLocalPath;

    public FileItem(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }
}
