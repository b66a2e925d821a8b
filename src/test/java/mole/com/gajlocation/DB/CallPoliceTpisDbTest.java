/*
 * Checks three things: stored alarm tips are found only by their exact time and name, rows older
 * than the purge window are gone once a new CallPoliceTpisDb is made, and the DB classes' queries
 * close their cursors.
 */
package mole.com.gajlocation.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class CallPoliceTpisDbTest {

    @Test
    public void storedAlarmIsFoundByTimeAndNameAndOldOnesArePurged() {
        CallPoliceTpisDb db = new CallPoliceTpisDb(RuntimeEnvironment.getApplication());
        db.addCallTips(new CallPoliceTips("2026-12-16 10:00:00", "", "张三", "13800000000"));
        assertEquals(1, db.selectCallTips("2026-12-16 10:00:00", "张三").size());
        assertEquals(0, db.selectCallTips("2026-12-16 10:05:00", "张三").size());
        assertEquals(0, db.selectCallTips("2026-12-16 10:00:00", "李四").size());

        SQLiteDatabase raw = new SQLHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // SQLite's datetime moves every row eight days back, and the purge then takes effect when
        // the next CallPoliceTpisDb is constructed.
        raw.execSQL("update callPoliceTips set time = datetime('now', '-8 day')");
        db = new CallPoliceTpisDb(RuntimeEnvironment.getApplication());
        assertEquals(0, db.selectCallTips("", "").size());
    }

    @Test
    public void queriesLeaveNoCursorOpen() {
        new CallPoliceTpisDb(RuntimeEnvironment.getApplication()).selectCallTips("", "");
        new LxDb(RuntimeEnvironment.getApplication()).selectInfo("");
        for (Throwable open : ShadowCloseGuard.getErrors()) { // what was opened and not closed, where
            String at = Arrays.toString(open.getStackTrace());
            // Fails only for leaks whose stack passes through rawQuery inside the app's DB
            // package.
            assertFalse(at, at.contains("rawQuery") && at.contains("gajlocation.DB."));
        }
    }
}
