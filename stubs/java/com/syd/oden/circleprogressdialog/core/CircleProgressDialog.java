// Stands in for CircleProgressDialog (not served): a dialog with a spinning progress circle and the caller's text.
package com.syd.oden.circleprogressdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * showDialog builds a new dialog from the current text, colours and size each time, dismissing one
 * still showing, so setters change only the next showDialog; the circle's tint needs API 21, and
 * touches outside don't close it.
 */
public class CircleProgressDialog {
    private final Context context;
    private Dialog dialog;
    private String text = "";
    private int textColor = Color.WHITE;
    private int progressColor = 0xFF2196F3;
    private int dialogSizeDp = 100;

    public CircleProgressDialog(Context context) {
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /** The size of the dialog's circle, in dp. */
    public void setDialogSize(int dialogSizeDp) {
        this.dialogSizeDp = dialogSizeDp;
    }

    public void showDialog() {
        if (isShowing()) {
            dialog.dismiss();
        }
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (dialogSizeDp * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= 21) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        }
        box.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(textColor);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, pad / 2, 0, 0);
        box.addView(label);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
