/*
 * Base dialog without a title bar that sits at the bottom of the window, spans the full width and
 * is as tall as its content.
 */
package mole.com.gajlocation.Update.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog base: no title, shown at the bottom of the screen across its full width.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
        // The title feature must be requested before content is set, so it is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing the decor view's padding lets the content reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
