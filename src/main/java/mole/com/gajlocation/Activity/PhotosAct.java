/*
 * Shows one task's details, lets the user attach photos and a remark, and uploads them with the
 * task id and the coordinates received in the starting intent. onCreate parses the task, builds
 * the photo picker view and immediately requests the remaining red packet count. Both network
 * calls report back through the Handler field, which reads message.what to dismiss the shared
 * progress dialog and react. The photos are not held here; they come from the shared
 * BitmapDataListInstanceUtils list, which onCreate empties and submit reads.
 */
package mole.com.gajlocation.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.norlevel.base.BitmapDataListInstanceUtils;
import com.norlevel.base.FileItem;
import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.Activity.base.MyBaseBitmapAct;
import mole.com.gajlocation.Bean.TaskInfo;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ThreadUtils;
import mole.com.gajlocation.Utils.ToastUtils;

import org.json.JSONObject;

public class PhotosAct extends MyBaseBitmapAct {
    private ViewGroup liRoot = null;
    private TaskInfo taskInfo;
    private LatLng lastLnt;
    private TextView taskinfotext;
    private EditText Remarks;
    private TextView red_count;
    /**
     * Runs on the main thread. Each case dismisses the dialog that progressShow last stored in
     * BaseActivity.circleProgressDialog before acting on the reply, so a result always clears the
     * spinner.
     */
    public Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // upload succeeded
                case HttpUtils.UPCOLLECTSUCCESS:
                        if (BaseActivity.circleProgressDialog != null) {
                            BaseActivity.circleProgressDialog.dismiss();
                        }
                        ToastUtils.ToastShow(mContext, "上传成功");
                        // The history page opens before finish, so the user lands there instead of
                        // the previous screen.
                        start_gif_act();
                        finish();
                    break;
                // request failed
                case HttpUtils.UPLOADERROR:
                    if (BaseActivity.circleProgressDialog != null) {
                        BaseActivity.circleProgressDialog.dismiss();
                    }
                    ToastUtils.ToastShow(mContext, msg.getData().getString("returnMessage"));
                    break;
                // remaining red packet count
                case HttpUtils.RED_COUNT_RESULT:
                    if (BaseActivity.circleProgressDialog != null) {
                        BaseActivity.circleProgressDialog.dismiss();
                    }
                    // The reply is expected to be a JSON object with a "Count" field; if parsing
                    // fails the exception is swallowed and the label keeps its previous text.
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject json = new JSONObject(str);
                        String count = json.getString("Count");
                        red_count.setText("还剩下"+count+"个红包");
                    }catch (Exception e){
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Static so the static progressShow can build a dialog against it; it is set to the newest
     * instance in onCreate.
     */
    private static Activity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The photo list is a process-wide singleton, so it is emptied first to keep photos from
        // an earlier task out of this upload.
        BitmapDataListInstanceUtils.getRefInstance().clear();
        String message = getIntent().getExtras().getString("TaskInfo");
        taskInfo = JSON.parseObject(message, TaskInfo.class);
        // Bundle.getDouble returns 0.0 for a missing key, so an intent without coordinates uploads
        // 0,0.
        double Lat = getIntent().getExtras().getDouble("Lat");
        double Lng = getIntent().getExtras().getDouble("Lng");
        lastLnt = new LatLng(Lat, Lng);
        setContentView(R.layout.act_photos);
        liRoot = (ViewGroup) findViewById(R.id.liLayout);
        liRoot.addView(this.InitBitmapView(false));
        taskinfotext = (TextView) findViewById(R.id.taskinfo);
        taskinfotext.setText(taskInfo.getContent());
        Remarks = (EditText) findViewById(R.id.Remarks);
        red_count = (TextView) findViewById(R.id.red_count);
        findViewById(R.id.public_webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Called last, after red_count is bound, because the reply handler writes into that view.
        get_red_count(taskInfo.getId());
    }


    private void start_gif_act() {
        Intent intent = new Intent(mContext,PeaceInfoDetailActivity.class);
        intent.putExtra("title","礼品");
        // The current user's token is appended as a query parameter, so the page is loaded for
        // that user.
        String DetailUrl="http://server.example:8888/api/MRedPacketsPost/history?token="+UserInstances.getInstance().token;
        intent.putExtra("DetailUrl",DetailUrl);
        intent.putExtra("share",false);
        startActivity(intent);

    }
    /**
     * Builds the upload from the local file path of every selected photo and the coordinates fixed
     * in onCreate. An empty selection shows a toast and returns before any progress dialog is
     * shown, so nothing is left to dismiss.
     */
    private void submit(){
        List<FileItem> listRef = BitmapDataListInstanceUtils.getRefInstance().getListRef();
        List<String> urllist=new ArrayList<>();
        for (FileItem fileItem : listRef) {
            urllist.add(fileItem.getFileLocalPath());
        }
        if(urllist.isEmpty()){
            ToastUtils.ToastShow(mContext,"照片不能为空");
            return;
        }
        String taskId = taskInfo.getId();
        String s_lat=String.valueOf(lastLnt.latitude);
        String s_lng=String.valueOf(lastLnt.longitude);
        String s_Remarks=Remarks.getText().toString();
        progressShow("正在上传...");
        HttpUtils.upLoad_photos(Handler, urllist, taskId,s_lat,s_lng,s_Remarks);
    }
    private void get_red_count(String TaskID){
        progressShow("正在获取数据...");
        HttpUtils.get_red_count(Handler,TaskID);
    }

    /**
     * Posts to the UI thread so it can be called from any thread. Each call creates a new dialog
     * and overwrites the shared reference. The size is a tenth of the display width, for example
     * 1080 px gives 108.
     */
    public static void progressShow(final String text) {
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.circleProgressDialog = new CircleProgressDialog(mContext);
                BaseActivity.circleProgressDialog.setText(text);
                BaseActivity.circleProgressDialog.setTextColor(Color.WHITE);
                BaseActivity.circleProgressDialog.setDialogSize((int) (BaseUtils.getDisplayWidth(mContext) * 0.1));
                BaseActivity.circleProgressDialog.showDialog();
            }
        });
    }
}
