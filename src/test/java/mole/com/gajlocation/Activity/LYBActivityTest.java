/*
 * Checks the message form: an empty submit is refused with a toast, and a filled one is sent and
 * clears the field.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class LYBActivityTest {

    @Test
    public void emptyTextIsRefusedAndATextIsSent() {
        JobSupport.loginAs("13900000002");
        LYBActivity lyb = Robolectric.buildActivity(LYBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LYBActivity.class)).setup().get();
        lyb.findViewById(R.id.LYB).performClick();
        JobSupport.waitForToast("留言内容不能为空!");
        // Runs what the first toast left queued before the next submit.
        ShadowLooper.idleMainLooper();

        text(lyb, R.id.RepairPj).setText("南禅寺路口路灯不亮了");
        lyb.findViewById(R.id.LYB).performClick();
        JobSupport.waitForToast("提交成功,请稍后重试");
        // A successful send empties the input.
        assertEquals("", text(lyb, R.id.RepairPj).getText().toString());
    }
}
