package mole.com.gajlocation.DB;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        raw.execSQL("update callPoliceTips set time = datetime('now', '-8 day')");
        db = new CallPoliceTpisDb(RuntimeEnvironment.getApplication());
        assertEquals(0, db.selectCallTips("", "").size());
    }
}
