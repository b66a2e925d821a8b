/*
 * Lists push messages for the user, reloads them on pull-to-refresh and after a detail dialog is
 * cancelled, and deletes single messages through a per-row button. The list, adapter, refresh
 * layout and context are static fields set in onCreate, so the static handler can update them when
 * server replies arrive. A load reply clears the list and refills it in place. A delete reply
 * removes the entry remembered in delPush when its button was tapped. Tapping a row opens the
 * message's detail URL in a WebView inside a dialog.
 */
package mole.com.gajlocation.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends BaseActivity {
    /**
     * Static so the static handler can stop the refresh spinner. It is null until onCreate runs,
     * so the handler checks it first.
     */
    private static PtrClassicFrameLayout ptrClassicFrameLayout;
    private ListView listView;
    private static List<PushInfo> pushInfos;
    private static Context context;
    private static String TAG = "PushActivity";
    private static PushAdapter pushAdapter;
    /**
     * Set by a row's delete button and read when the delete reply arrives. A second tap before the
     * reply overwrites it.
     */
    private static PushInfo delPush;
    /**
     * Static, and it touches only the static fields, so it holds no reference to a particular
     * activity instance.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // push list loaded
                case HttpUtils.GETPUSHLIST:
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        if (pushInfos == null) {
                            pushInfos = new ArrayList<>();
                        }
                        // The adapter was given this same list object in onCreate, so clearing and
                        // refilling it in place is what the ListView then shows.
                        pushInfos.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject pushMessage = jsonArray.getJSONObject(i);

                            // getString throws if any field is absent, which ends the loop. Rows
                            // parsed so far stay in the list and are shown by the notify below.
                            String messageid = pushMessage.getString("messageid");
                            String Text = pushMessage.getString("text");
                            String CreateTime = pushMessage.getString("createtime");
                            String PushDetail = pushMessage.getString("detailUrl");
                            String IsRead = pushMessage.getString("isread");
                            PushInfo push = new PushInfo(messageid, Text, CreateTime, IsRead, PushDetail);
                            pushInfos.add(push);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                    // This runs whether parsing succeeded or not, so the list always shows what
                    // was parsed and the pull-to-refresh spinner always stops.
                    pushAdapter.notifyDataSetInvalidated();
                    if(ptrClassicFrameLayout != null){
                        ptrClassicFrameLayout.refreshComplete();  //数据刷新完毕
                    }
                    break;
                // push deleted
                case HttpUtils.DELPUSH:
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        String IsSuccess =jsonObject.getString("returnCode");
                        // Only the returnCode string "200" counts as success; any other value
                        // keeps the entry and asks the user to retry.
                        if (IsSuccess.equals("200")) {
                            ToastUtils.ToastShow(context,"删除成功");
                            // This removes the entry saved when delete was tapped; after a reload
                            // it is no longer in the list and nothing is removed.
                            pushInfos.remove(delPush);
                            pushAdapter.notifyDataSetInvalidated();
                        } else {
                            ToastUtils.ToastShow(context,"删除失败,请重试");
                        }
                     } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.test_list_view_frame);
        listView = (ListView) findViewById(R.id.PushList);
        // The list is created before the adapter, which keeps this reference for its whole life.
        pushInfos = new ArrayList<>();
        context = this;
        pushAdapter = new PushAdapter(pushInfos, context);
        listView.setAdapter(pushAdapter);
        // Loads the first list on open. Pull-to-refresh and dialog cancel send the same two
        // arguments.
        HttpUtils.getPushList("20", "1");
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                HttpUtils.getPushList("20", "1");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the shared list directly; the adapter's getItemId is the position, so
                // the two stay in step.
                String pushDetail = pushInfos.get(position).getPushDetail();
                showPoint(pushDetail);
            }
        });
    }

    /**
     * Shows the detail page in a borderless dialog. Cancelling it, by back or by tapping outside,
     * reloads the list.
     */
    private void showPoint(String DetailUrl) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
        View view = View.inflate(context, R.layout.activity_push_detail, null);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // Returning true after loadUrl keeps followed links inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(DetailUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Zero spacing on all four sides, so the WebView fills the dialog frame.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.e(TAG, "dialogdialogdialogdialog");
                HttpUtils.getPushList("20", "1");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    /**
     * Keeps its own reference to the list it was given, so it reflects in-place changes to that
     * list but not a replacement list.
     */
    private class PushAdapter extends BaseAdapter {


        private List<PushInfo> pushInfos;
        private LayoutInflater inflater;
        private Context context;


        public PushAdapter(List<PushInfo> pushInfos, Context context) {
            this.pushInfos = pushInfos;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }


        @Override
        public int getCount() {
            return this.pushInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return this.pushInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The delete listener is set again on every bind, so a recycled row always deletes the
         * item at its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.push_item, null);
            }
            TextView PushMessage = (TextView) convertView.findViewById(R.id.PushMessage);
            TextView PushTime = (TextView) convertView.findViewById(R.id.PushTime);
            ImageView PushNoRead = (ImageView) convertView.findViewById(R.id.PushNoRead);
            Button btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delPush = pushInfos.get(position);
                    HttpUtils.delPush(context, pushInfos.get(position).getMessageid());
                }
            });

            PushMessage.setText(pushInfos.get(position).getPushMessage());
            PushTime.setText(pushInfos.get(position).getPushTime());
            // The read flag is the string "1"; any other value, including "0", shows the unread
            // marker.
            if (pushInfos.get(position).getIsRead().equals("1")) {
                PushNoRead.setVisibility(View.INVISIBLE);
            } else {
                // recycled rows may still have the marker hidden
                PushNoRead.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }


    /**
     * Holds one parsed message. Every field is a string copied from the server JSON.
     */
    private static class PushInfo {

        String Messageid;
        String PushMessage;
        String PushTime;
        String IsRead;    // 已读 = 1
        String PushDetail;


        public PushInfo(String Messageid, String PushMessage, String PushTime, String IsRead, String PushDetail) {
            this.Messageid = Messageid;
            this.PushMessage = PushMessage;
            this.PushTime = PushTime;
            this.IsRead = IsRead;
            this.PushDetail = PushDetail;
        }

        public String getMessageid() {
            return Messageid;
        }

        public String getPushMessage() {
            return PushMessage;
        }

        public void setPushMessage(String pushMessage) {
            PushMessage = pushMessage;
        }

        public String getPushTime() {
            return PushTime;
        }

        public void setPushTime(String pushTime) {
            PushTime = pushTime;
        }

        public String getIsRead() {
            return IsRead;
        }

        public void setIsRead(String isRead) {
            IsRead = isRead;
        }

        public String getPushDetail() {
            return PushDetail;
        }

        public void setPushDetail(String pushDetail) {
            PushDetail = pushDetail;
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes this activity in the default case; the explicit
        // finish follows it.
        super.onBackPressed();
        finish();
    }
}
