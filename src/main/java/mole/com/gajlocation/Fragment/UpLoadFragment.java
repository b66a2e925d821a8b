/*
 * Shows a pull-to-refresh list of the current user's uploaded reports, each row with a time, a
 * category label, a message, a location and an image or video frame. onCreateView seeds the list
 * with one placeholder row, binds the adapter and calls HttpUtils.getCollectSelfInfo, and it
 * repeats that call on every pull gesture. The reply comes back as a message to the static
 * UPLoadHandler, which parses the "posts" JSON array into UpLoadInfo rows, stops the refresh
 * animation and makes the adapter redraw. The handler reaches the list, the adapter and the
 * refresh layout only through static fields, so onCreateView must have run before a
 * GETCOLECTSELFINFO message is handled.
 */
package mole.com.gajlocation.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadFragment extends Fragment {

    private ListView listView;
    /**
     * Static so the static handler can reach it; each onCreateView replaces it, so the handler
     * redraws the adapter of the newest view.
     */
    private static UpLoadAdapter upLoadAdapter;
    /**
     * The adapter holds this same list object, so clearing and refilling it in the handler is what
     * changes the rows on screen.
     */
    private static List<UpLoadInfo> upLoadInfos;
    private Context context;
    /**
     * Stays null until onCreateView runs, which is why the handler checks it before ending the
     * refresh.
     */
    private static PtrClassicFrameLayout ptrClassicFrameLayout;
    private static String TAG = "UpLoadFragment";

    /**
     * 刷新数据
     */
    public static Handler UPLoadHandler = new Handler() {
        // Runs on the thread whose looper created the handler; it rebuilds the whole row list from
        // one reply.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == HttpUtils.GETCOLECTSELFINFO) {
                String str = null;
                try {
                    // The raw JSON reply travels in the message's Bundle under the key "str".
                    str = msg.getData().getString("str");
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray posts = jsonObject.getJSONArray("posts");

                    // Cleared before parsing so each refresh replaces the rows rather than
                    // appending to them.
                    upLoadInfos.clear();
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject datas = (JSONObject) posts.get(i);
                        String locationName = datas.getString("locationName");
                        String content = datas.getString("content");
                        String createTime = datas.getString("createTime");
                        // The local names are crossed: as the constructor call below shows, JSON
                        // "type" becomes the row's type (image or video) and JSON "tag" becomes
                        // its upTag (the category digit).
                        String tag = datas.getString("type");
                        String type = datas.getString("tag");

                        // Integer.parseInt throws NumberFormatException for a non-numeric value,
                        // and that exception is not a JSONException.
                        int tags = Integer.parseInt(tag);


                        JSONArray attachments = datas.getJSONArray("attachments");
                        // An empty attachments array makes get(0) throw JSONException. The catch
                        // below then ends the refresh and shows the rows read before it.
                        JSONObject attachme = (JSONObject) attachments.get(0);
                        // Only the first attachment's url is kept for the row.
                        String url = attachme.getString("url");

                        upLoadInfos.add(new UpLoadInfo(createTime, type, url, content, locationName, tag));
                    }

                    // Ends the pull-to-refresh animation started by the gesture or shown during
                    // the first load.
                    if (ptrClassicFrameLayout != null) {
                        ptrClassicFrameLayout.refreshComplete();
                    }

                    Log.e(TAG, upLoadInfos.size() + "");
                    upLoadAdapter.notifyDataSetInvalidated();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "123   " + e.toString());
                    if (ptrClassicFrameLayout != null) {
                        ptrClassicFrameLayout.refreshComplete();
                    }
                    upLoadAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Each call builds a fresh list and adapter and points the static fields at them, so the
     * handler always fills the most recently created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_up_load, container, false);
        listView = (ListView) view.findViewById(R.id.upMessageListView);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.test_list_view_frame);

        // Placeholder row shown until the first reply clears the list; its upTag "1" is labelled 人
        // and its type "2" loads the URL as an image.
        UpLoadInfo info = new UpLoadInfo("2017.10.10  15:10", "1", "http://img.example/avatar/0", "发现文件", "梁溪区恒隆广场", "2");
        upLoadInfos = new ArrayList<>();
        upLoadInfos.add(info);
        context = getContext();
        upLoadAdapter = new UpLoadAdapter(upLoadInfos, context);
        listView.setAdapter(upLoadAdapter);

        // First request; its result arrives asynchronously through UPLoadHandler, not as a return
        // value.
        HttpUtils.getCollectSelfInfo();
        Log.e(TAG, "每次都执行?3333");


        // Each pull repeats the same request, and the handler's refreshComplete call ends the
        // gesture.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                HttpUtils.getCollectSelfInfo();
            }
        });

        return view;
    }


    /**
     * Renders UpLoadInfo rows; it reads the list it was given, which is the same object the
     * handler clears and refills.
     */
    private class UpLoadAdapter extends BaseAdapter {

        private List<UpLoadInfo> upLoadInfos;
        private Context context;
        private LayoutInflater mInflater;
        private TextView upTime;
        private TextView upTag;
        private TextView upMessage;
        private TextView upLocation;
        private SimpleDraweeView upImg;

        private String type;
        private String tag;

        public UpLoadAdapter(List<UpLoadInfo> upLoadInfos, Context context) {
            this.upLoadInfos = upLoadInfos;
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return upLoadInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return upLoadInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = mInflater.inflate(R.layout.fragment_up_load_item, null);
            }

            type = this.upLoadInfos.get(i).getType();
            tag = this.upLoadInfos.get(i).getUpTag();
            upTime = (TextView) view.findViewById(R.id.CollectUpTime);
            upTag = (TextView) view.findViewById(R.id.CollectUpTag);
            upMessage = (TextView) view.findViewById(R.id.CollectUpInfo);
            upLocation = (TextView) view.findViewById(R.id.CollectUpLocation);
            upImg = (SimpleDraweeView) view.findViewById(R.id.CollectUpImg);

            upTime.setText(upLoadInfos.get(i).getUpTime().trim());
            // Only the values "1" to "5" set a label; any other value leaves the text a recycled
            // view already had.
            switch (tag) {
                case "1":
                    upTag.setText("人");
                    break;
                case "2":
                    upTag.setText("物");
                    break;
                case "3":
                    upTag.setText("车");
                    break;
                case "4":
                    upTag.setText("事");
                    break;
                case "5":
                    upTag.setText("其他");
                    break;
            }

            upMessage.setText(upLoadInfos.get(i).getUpMessage().trim());
            upLocation.setText(upLoadInfos.get(i).getUpLocation().trim());

            // Type "2" loads the URL as an image and "3" as a video frame; other types leave the
            // recycled view's previous image in place.
            switch (type) {
                case "2":

                    upImg.setImageURI(upLoadInfos.get(i).getUpImg().trim());

                    break;
                case "3":

                    // video: show a cached frame saved under the upload time
                    BaseUtils.getNetVideoBitmap(upLoadInfos.get(i).getUpImg().trim(), upLoadInfos.get(i).getUpTime().trim());


                    upImg.setImageURI("file://" + BaseUtils.COLLECT_SAVA_PATH_OTHER + upLoadInfos.get(i).getUpTime().trim() + ".jpg");
                    break;
            }

            return view;
        }
    }


    /**
     * One list row; every field is set only by a constructor and read only through getters.
     */
    private static class UpLoadInfo {
        private String upTime;
        private String upTag;
        private String upImg;
        private String upMessage;
        private String upLocation;
        private String type;

        /**
         * Leaves type null, and a switch on a null String throws NullPointerException, so rows
         * that reach getView need the six-argument constructor.
         */
        public UpLoadInfo(String upTime, String upTag, String upImg, String upMessage, String upLocation) {
            this.upTime = upTime;
            this.upTag = upTag;
            this.upImg = upImg;
            this.upMessage = upMessage;
            this.upLocation = upLocation;
        }

        public UpLoadInfo(String upTime, String upTag, String upImg, String upMessage, String upLocation, String type) {
            this.upTime = upTime;
            this.upTag = upTag;
            this.upImg = upImg;
            this.upMessage = upMessage;
            this.upLocation = upLocation;
            this.type = type;
        }

        public String getUpTime() {
            return upTime;
        }

        public String getUpTag() {
            return upTag;
        }

        public String getUpImg() {
            return upImg;
        }

        public String getUpMessage() {
            return upMessage;
        }

        public String getUpLocation() {
            return upLocation;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Declares the two pull-to-refresh callbacks, starting a refresh and deciding whether a pull
     * may start one; the fragment itself registers the library's PtrDefaultHandler.
     */
    public interface PtrHandler {
        void onRefreshBegin(PtrFrameLayout frame);

        /**
         * Check can do refresh or not.
         */
        boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);
    }
}
