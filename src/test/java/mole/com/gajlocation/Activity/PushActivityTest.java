/*
 * Checks the PushActivity message list: open logs in, starts the activity and waits until both of
 * that user's messages are loaded; row and message build a fresh row through the adapter and read
 * its text. The tests cover the unread mark, the detail dialog and the reload after it, deleting a
 * message, a handler reply with an incomplete entry, and pull to refresh. Each test uses its own
 * phone number, so deleting in one test leaves the other users' messages alone.
 */
package mole.com.gajlocation.Activity;

import static mole.com.gajlocation.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    private static ListView open(String phone) {
        JobSupport.loginAs(phone);
        PushActivity push = Robolectric.buildActivity(PushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushActivity.class)).setup().get();
        ListView list = push.findViewById(R.id.PushList);
        // Each of these users starts with two messages on the backend.
        waitFor("messages", () -> list.getAdapter().getCount() == 2);
        return list;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter inflate a new row, whatever is on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private static String message(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.PushMessage)).getText().toString();
    }

    @Test
    public void listWithUnreadMarksDetailAndDelete() {
        ListView list = open("13910100061");
        assertEquals("本周末南禅寺商圈开展联合巡逻,欢迎报名", message(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.PushNoRead).getVisibility());

        shadowOf(list).performItemClick(0);
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail dialog's WebView loads the message's detail url, with a numeric id.
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.matches("http://backend.example:8888/api/Message/detail\\?id=\\d+"));
        Object shown = list.getAdapter().getItem(0);
        detail.cancel();
        // Cancelling the dialog reloads the list; a different item object at position 0 shows the
        // reload happened.
        waitFor("reload after the detail", () -> list.getAdapter().getItem(0) != shown);

        // Deleting the first message leaves only the other one.
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        JobSupport.waitForToast("删除成功");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("欢迎加入梁溪守卫者,上线巡逻即可获得积分", message(list, 0));
    }

    @Test
    public void aReplyWithAnIncompleteEntryStillRedrawsTheList() {
        ListView list = open("13910100063");
        // handler is static; message 1013 carries two entries, the second without createtime,
        // detailUrl or isread.
        Message reply = PushActivity.handler.obtainMessage(1013);
        Bundle b = new Bundle();
        b.putString("str", "{'returnCode':'200','message':[{'messageid':'9','text':'今晚八点集合巡逻','createtime':'2024-06-09 10:00:00',"
                + "'detailUrl':'http://backend.example:8888/api/Message/detail?id=9','isread':'0'},{'messageid':'8','text':'没有时间的消息'}]}");
        reply.setData(b);
        reply.sendToTarget();
        // The wait ends once the list shows one row, the complete entry's.
        waitFor("the list redrawn", () -> list.getChildCount() == 1);
        assertEquals("今晚八点集合巡逻", ((TextView) list.getChildAt(0).findViewById(R.id.PushMessage)).getText().toString());
    }

    @Test
    public void pullReloadsTheFirstPageInPlaceAndEndsTheRefresh() {
        ListView list = open("13910100062");
        View frame = (View) list.getParent();
        // The list's parent is the pull frame, and its first child is the header text.
        TextView header = (TextView) ((android.view.ViewGroup) frame).getChildAt(0);
        JobSupport.pull(frame);
        // Right after the pull the header reads as refreshing, and it goes back to the pull prompt
        // when the reload ends.
        assertEquals("正在刷新...", header.getText().toString());
        waitFor("refresh end", () -> header.getText().toString().equals("下拉刷新"));
        // Still two entries, so the first page replaced the list and was not appended to it.
        assertEquals(2, list.getAdapter().getCount());
    }
}
