/*
 * Robolectric tests cover GetCallpoliceService, the alarm listener that MainActivity starts after
 * login. listenerAs takes the service's start intent from the app and creates and starts the
 * service from it. Progress is read from log lines under tag "aaaa", counted by logged, and the
 * sound is awaited through the static player GetCallpoliceService.mp. The tests check that a
 * nearby alarm is stored and sounded once though two asks answer it. They also check that a later
 * call from the same person counts as a new alarm, and that onDestroy stops the timer. @Before and
 * @After reset the static player and destroy the service so no state or timer carries into the
 * next test.
 */
package mole.com.gajlocation.Service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.DB.CallPoliceTips;
import mole.com.gajlocation.DB.CallPoliceTpisDb;
import mole.com.gajlocation.JobSupport;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.HttpUtils;

@RunWith(RobolectricTestRunner.class)
public class GetCallpoliceServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GetCallpoliceService service;

    @Before
    public void freshPlayer() {
        // Robolectric's MediaPlayer plays a data source only once told its length (R.raw.msg: a short WAV).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.msg),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        GetCallpoliceService.mp = null; // a fresh process has made no player yet
    }

    @After
    public void destroyListener() {
        if (service != null) service.onDestroy(); // as the system does; its timer must not tick into the next test
    }

    /** Logs in, opens the main screen and runs the alarm listener it starts. */
    private GetCallpoliceService listenerAs(String phone) {
        Robolectric.buildActivity(MainActivity.class, JobSupport.loginAs(phone)).setup();
        Intent started = null;
        // Drains every started service and keeps the last intent aimed at this class.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(GetCallpoliceService.class.getName())) started = i;
        // Runs onStartCommand with flags 0 and start id 1, as a first start.
        return service = Robolectric.buildService(GetCallpoliceService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Counts logged messages under the tag that start with the prefix; other lines are ignored.
     */
    private static int logged(String prefix) {
        int n = 0;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("aaaa")) if (l.msg.startsWith(prefix)) n++;
        return n;
    }

    private static void soundEnds() {
        JobSupport.waitFor("alarm sound to end", () -> shadowOf(GetCallpoliceService.mp).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    @Test
    public void officerHearsANearbyAlarmOnceAndItIsStoredOnce() {
        GetCallpoliceService service = listenerAs("13900000011");
        // The service runs in the foreground, and its notification carries this text.
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("开启报警监听", n.extras.getString(Notification.EXTRA_TEXT));
        // the first ask and the timer's first tick both answer the same alarm
        JobSupport.waitFor("two answers", () -> logged("getOtherLocation") >= 2);
        // Alarms are looked up by the caller's name, with an empty first argument.
        List<CallPoliceTips> stored = new CallPoliceTpisDb(app).selectCallTips("", "陈静");
        assertEquals(1, stored.size());
        assertEquals("13900000003", stored.get(0).getTelephone());
        // Two answers to the same alarm produce only one sound.
        assertEquals(1, logged("playSoundTips---- "));
        soundEnds();
    }

    @Test
    public void aNewCallForHelpFromTheSamePersonIsANewAlarm() {
        listenerAs("13900000003"); // the caller herself: her own alarm reaches her too
        CallPoliceTpisDb db = new CallPoliceTpisDb(app);
        JobSupport.waitFor("her alarm stored", () -> db.selectCallTips("", "陈静").size() == 1);
        soundEnds();
        // The stored alarm time has one-second resolution.
        String first = db.selectCallTips("", "陈静").get(0).getAlarmtime();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Waits until the clock leaves the stored second, in the same format, so the next call
        // gets a different time.
        JobSupport.waitFor("a later second", () -> !LocalDateTime.now().format(f).equals(first));
        // Sends a new call for help from the same account at the given point.
        HttpUtils.callPolice(true, new LatLng(31.5739, 120.3012), "中山路");
        JobSupport.waitFor("the next 10 s ask stores it", () -> db.selectCallTips("", "陈静").size() == 2);
        // The new alarm plays the sound a second time.
        assertEquals(2, logged("playSoundTips---- "));
        soundEnds();
    }

    @Test
    public void aDestroyedListenerStopsItsTimer() {
        listenerAs("13925000046");
        JobSupport.waitFor("the first tick", () -> logged("latLng!=null") >= 2); // the first ask and the tick at 0
        service.onDestroy();
        // Snapshot taken right after destroy, for comparison after waiting.
        int asked = logged("latLng!=null");
        // 11 s in nanoseconds, one second past the 10 s tick period.
        long end = System.nanoTime() + 11_000_000_000L; // past the next 10 s tick
        JobSupport.waitFor("11 s", () -> System.nanoTime() > end);
        // No further asks were logged once the service was destroyed.
        assertEquals(asked, logged("latLng!=null"));
    }
}
