/*
 * Shows a borderless dialog with name and telephone fields and reports the outcome to a
 * DialogListener set by the host. The platform calls onAttach, onCreate and onCreateView in that
 * order. onAttach keeps the Activity for toasts and the keyboard service, onCreate applies the
 * dialog style, and onCreateView inflates the layout and wires the clicks through initView.
 * Confirming passes the validated text to getDialogListenerSetResult and dismisses; tapping the
 * background or the cancel text, or pressing back inside either field, calls cancle and dismisses.
 */
package mole.com.gajlocation.LandlordModule.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mole.com.gajlocation.R;

public class PopEditFragment extends DialogFragment implements View.OnClickListener {

    private EditText edit_name;
    private EditText edit_telephone;
    private TextView title_tv;
    private TextView ok_tv;
    private RelativeLayout dialogLayout;
    private TextView cancle_tv;
    /**
     * Must be set through setDialogLisener before the dialog is shown, because each cancel path
     * and the successful confirm path call it without a null check.
     */
    private DialogListener dialogLisener;
    private Activity activity;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.dialog_fragment);
        initInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal has to be requested before the content view is installed, so it comes
        // before anything else touches the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mRootView = inflater.inflate(R.layout.edite_landlord_pop_layout, container);

        //软键盘弹出时调整布局大小
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent window background lets the layout's own shapes show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(this);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        edit_name= (EditText) view.findViewById(R.id.edit_name);
        edit_name.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the field does not pass it on. The
                // listener is told to cancel before the dialog closes.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    //收回软键盘哦，key==KeyBoard.KEYCODE_BACK表示若点击了软键盘上的后退按钮，则执行此方法，在此哦，是将界面退出哦！
                    dialogLisener.cancle();
                    PopEditFragment.this.dismiss();
                    return true;
                }
                return false;
            }

        });
        edit_telephone= (EditText) view.findViewById(R.id.edit_telephone);
        edit_telephone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same back-key handling as the name field, so back cancels from whichever field
                // has focus.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    //收回软键盘哦，key==KeyBoard.KEYCODE_BACK表示若点击了软键盘上的后退按钮，则执行此方法，在此哦，是将界面退出哦！
                    dialogLisener.cancle();
                    PopEditFragment.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
        cancle_tv.setOnClickListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setDialogLisener(DialogListener dialogLisener) {
        this.dialogLisener = dialogLisener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the keyboard from the Activity's focused view, if there is one, before
            // cancelling, so the keyboard does not stay open after the dialog is gone.
            case R.id.dialog_layout:
                //由于布局中有两个edittext框，所以这个位置需要隐藏这树键盘哦
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dialogLisener.cancle();
                dismiss();
                break;
            case R.id.cancle_tv:
                dialogLisener.cancle();
                dismiss();
                break;
            case R.id.ok_tv:
                //在这儿返回数据哦
                String name = edit_name.getText().toString();
                String telephone = edit_telephone.getText().toString();
                // Both fields must be non-empty and the telephone exactly 11 characters. For
                // example, a 10-character entry shows a toast and the dialog stays open, with
                // nothing sent to the listener.
                if (name != null && name.length() > 0 && telephone != null && telephone.length() > 0) {
                    if (telephone.length()!=11) {
                        Toast.makeText(activity, "请确保手机号码正确!", Toast.LENGTH_SHORT).show();
                    } else {
                        dialogLisener.getDialogListenerSetResult(name, telephone);

                        dismiss();
                    }
                } else {
                    Toast.makeText(activity, "姓名和电话不能为空!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听接口，对话框与activity碎片通信的接口
     */
    public interface DialogListener {
        /**
         * Receives the name and telephone only after they pass the checks in onClick.
         */
        void getDialogListenerSetResult(String name, String telephone);
        /**
         * Called when the user presses back in a field or taps the background or cancel; no data
         * is passed.
         */
        void cancle();
    }

    private void initInstance() {

    }
}
