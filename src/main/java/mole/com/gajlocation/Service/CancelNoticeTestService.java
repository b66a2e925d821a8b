package mole.com.gajlocation.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Takes GetCallpoliceService's foreground notification id, then stops foreground with removal and
 * stops itself, which takes the notification down while that service stays in the foreground.
 */
public class CancelNoticeTestService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(GetCallpoliceService.NOTICETEST_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
