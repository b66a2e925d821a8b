/*
 * Builds a notification shown through the remote_view layout that closes when tapped and brings
 * MainActivity forward.
 */
package mole.com.gajlocation.Update.base;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.R;

public class NotificationBean extends Notification {
    private Context mContext;

    public NotificationBean(Context context, int icon, CharSequence tickerText, long when) {
        super(icon, tickerText, when);
        mContext = context;
        // Assigning replaces any flags set by the superclass.
        flags = Notification.FLAG_AUTO_CANCEL;
        contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.remote_view);
        // 下载更新点击调转到Activity top
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every instance reuse one PendingIntent,
        // updating it.
        contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
    }
    
}
