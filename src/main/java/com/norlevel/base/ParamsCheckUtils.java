package com.norlevel.base;

/**
 * 参数检查
 */
public class ParamsCheckUtils {
    /**
     * True for null, a blank string or the text "null".
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
