// Stands in for lansus PickTimeDialog (not served): a dialog with two framework DatePickers; confirming hands back a VehicleTraceTime (start, end).
package cn.lansus.wj.picktimedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lansus.wj.picktimedialog.model.VehicleTraceTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PickTimeDialog {
    public interface OnPickTimeDialogListener {
        void onSelected(Object time);
    }

    private final Activity activity;
    private Calendar minTime;
    private Calendar maxTime;
    private TimePickerView.Type type = TimePickerView.Type.YEAR_MONTH_DAY;
    private OnPickTimeDialogListener listener;
    private AlertDialog dialog;

    public PickTimeDialog(Activity activity) {
        this.activity = activity;
    }

    public void setMinTime(Calendar minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(Calendar maxTime) {
        this.maxTime = maxTime;
    }

    public void setType(TimePickerView.Type type) {
        this.type = type;
    }

    public void setOnPickTimeDialogListener(OnPickTimeDialogListener listener) {
        this.listener = listener;
    }

    /** Builds the dialog and shows it. */
    public void create() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        final DatePicker start = picker(box, "开始时间");
        final DatePicker end = picker(box, "结束时间");
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(box);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(scroll)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar startTime = date(start);
                Calendar endTime = date(end);
                if (startTime.after(endTime)) {
                    Toast.makeText(activity, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(new VehicleTraceTime(startTime, endTime));
                }
            }
        });
    }

    /** The dialog can then be left only by confirming. */
    public void cantlable() {
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private DatePicker picker(LinearLayout box, String label) {
        TextView title = new TextView(activity);
        title.setText(label);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, 0);
        box.addView(title);
        // the Holo theme gives the compact spinner form of the picker
        DatePicker picker = new DatePicker(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        picker.setCalendarViewShown(false);
        if (minTime != null) {
            picker.setMinDate(minTime.getTimeInMillis());
        }
        if (maxTime != null) {
            picker.setMaxDate(maxTime.getTimeInMillis());
        }
        box.addView(picker);
        return picker;
    }

    private static Calendar date(DatePicker picker) {
        return new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }
}
