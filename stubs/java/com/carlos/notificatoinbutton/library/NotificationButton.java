// Stands in for NotificationButton (not served): a Button that shows its notification number (none for 0, "99+" above 99).
package com.carlos.notificatoinbutton.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class NotificationButton extends Button {
    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFE53935);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setNotificationNumber(int number) {
        setText(number <= 0 ? "" : number > 99 ? "99+" : String.valueOf(number));
    }
}
