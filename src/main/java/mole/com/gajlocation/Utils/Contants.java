/*
 * App-wide constants: a debug flag and a fixed package name string.
 */
package mole.com.gajlocation.Utils;

public class Contants {

    public static final boolean DEBUG = true;

    public static final String PACKAGE_NAME = "com.jiangdg.keepappalive";

}
