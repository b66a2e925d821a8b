/*
 * Shows long toasts through two separate slots, one for plain text and one for HTML-styled text,
 * each replacing its own previous toast.
 */
package mole.com.gajlocation.Utils;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Holds the last plain toast so the next call can cancel it and stop toasts from queuing up.
     */
    private static Toast toast;
    /**
     * Holds the last styled toast, kept apart so plain and styled toasts do not cancel each other.
     */
    private static Toast toast1;
    public static void ToastShow(Context context,String msg){
        if (toast!=null)
            toast.cancel();
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * Same as ToastShow, but the work is posted through ThreadUtils.runInUiThread so callers on
     * any thread can use it.
     */
    public static void ToastShowInUI(final Context context, final String msg){
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
               if (toast!=null)
                   toast.cancel();
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
    public static void ToastShow1(Context context,String msg){
        if (toast1!=null)
            toast1.cancel();
        // The message is wrapped in a font tag and parsed with Html.fromHtml, so the text shows in
        // the color given in that tag.
        toast1 = Toast.makeText(context, Html.fromHtml("<font color='#2319DC'>"+msg+"</font>"), Toast.LENGTH_LONG);
        // Drawable alpha runs from 0 to 255, so 122 leaves the background about half opaque.
        toast1.getView().getBackground().setAlpha(122);
        toast1.show();
    }
    /**
     * Styled variant posted to the UI thread; it also moves the toast to the top center, 20 pixels
     * down, with a fainter background.
     */
    public static void ToastShowInUI1(final Context context, final String msg){
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast1!=null)
                    toast1.cancel();
                String html="<font color='#000000' font=14>"+msg+"</font>";
                toast1 = Toast.makeText(context, Html.fromHtml(html), Toast.LENGTH_LONG);
                toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 20);
                // An alpha of 40 out of 255 makes the background mostly transparent.
                toast1.getView().getBackground().setAlpha(40);
                toast1.show();
            }
        });
    }
}
