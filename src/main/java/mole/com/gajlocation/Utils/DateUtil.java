/*
 * Formats today's date as yyyy-MM-dd in the device's time zone.
 */
package mole.com.gajlocation.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** 今天的日期, 如 2019-05-20 */
    public static String getTodayStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
