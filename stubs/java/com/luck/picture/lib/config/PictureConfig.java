// Stands in for PictureSelector 2.x (only versions with another API are served): the selection modes, compress mode and request code the callers use.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int LUBAN_COMPRESS_MODE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
