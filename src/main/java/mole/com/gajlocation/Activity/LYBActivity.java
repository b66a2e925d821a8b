/*
 * Message board screen where the user types into RepairPj and taps LYB to post the text.
 * onViewClicked rejects empty text with a toast; otherwise it shows the shared progress dialog and
 * sends the token and content. The callback closes the dialog, then shows the server's message on
 * failure or clears the input on success.
 */
package mole.com.gajlocation.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import java.util.HashMap;

import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;

//留言板界面
public class LYBActivity extends BaseActivity {
    private Context context;

    EditText RepairPj;
    ImageButton LYB;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyb);
        ButterKnife.bind(this);
        context=this;
        // Swaps the button image while pressed and restores it on release. Returning false leaves
        // the event unconsumed, so the click handler bound to the same button still fires.
        LYB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    LYB.setImageResource(R.mipmap.btn_fabiao_2);
                }else if (event.getAction()==MotionEvent.ACTION_UP){
                    LYB.setImageResource(R.mipmap.btn_fabiao_1);
                }
                return false;
            }
        });
    }

    public void onViewClicked() {
        String cont=RepairPj.getText().toString();
        // Only the exact empty string is rejected here.
        if (cont.equals("")){
            ToastUtils.ToastShow(context,"留言内容不能为空!");
        }else {
            progressShow(context,"上传中...");
            MyQuickHttpUtils.getIntance()
                    .add("token", UserInstances.getInstance().token)
                    .add("content",cont)
                    .httpRequest(291, "http://server.example:8888/api/word/create", new MyHttpUtils.HttpResultListener() {
                        @Override
                        public void onHttpResult(int requestCodeId, int resultCode, String message, HashMap<String, String> params) {
                            if (circleProgressDialog!=null)
                            circleProgressDialog.dismiss();
                            if (resultCode!=200){
                                ToastUtils.ToastShowInUI(context,message);
                            }else if(resultCode==200){
                                RepairPj.setText("");
                                ToastUtils.ToastShowInUI(context, "提交成功,请稍后重试");
                            }
                        }
                    });
        }

    }
}
