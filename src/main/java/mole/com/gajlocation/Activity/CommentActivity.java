/*
 * Shows the comments of one post, whose id arrives in the "postid" intent extra. onCreate starts
 * the request, then sizes the list and attaches an adapter that shares the activity's commentItems
 * list. The network callback stores the raw JSON in str and posts message 100. The main-thread
 * handler then rebuilds the list from str, updates the count label and refreshes the adapter.
 * Tapping the close icon or the conll layout finishes the screen.
 */
package mole.com.gajlocation.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//评论界面
public class CommentActivity extends BaseActivity {
    private List<CommentItem> commentItems;

    private String postId;
    private Context context;
    private TextView count;
    private ImageView close;
    private ConstraintLayout constraintLayout;

    private String str;
    private CommentAdapter adapter;

    ListView MyListView;
    /**
     * Created on the main thread, so its messages are handled there. onCreate also runs on that
     * thread, so message 100 can only be handled after onCreate has created the adapter and found
     * the count view.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==100){
                try {
                    // Cleared first so a repeated load replaces the entries instead of appending
                    // to them. Each array element needs a CreateUser object with AVATAR and
                    // USER_NAME, plus Text and createTime; the avatar path is appended to the
                    // fixed server prefix.
                    commentItems.clear();
                    JSONArray jsonArray=new JSONArray(str);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.getJSONObject(i);
                        JSONObject object1=object.getJSONObject("CreateUser");
                        String img="http://server.example:9999"+object1.getString("AVATAR");
                        String Name=object1.getString("USER_NAME");
                        String connect=object.getString("Text");
                        String time=object.getString("createTime");
                        commentItems.add(new CommentItem(img,Name,connect,time));
                    }
                    // With three parsed elements the label reads "3条评论".
                    count.setText(commentItems.size()+"条评论");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a JSONException; the list then holds the entries parsed before
                // the failing element, and the count label is left as it was.
                adapter.notifyDataSetChanged();

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        context=this;
        postId=getIntent().getStringExtra("postid");
        commentItems=new ArrayList<>();
        GetPinglun();

        constraintLayout =findViewById(R.id.conll);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        count =findViewById(R.id.CommentCount);
        close =findViewById(R.id.CloseComment);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置适配器前设置listView的高度
        ViewGroup.LayoutParams params=MyListView.getLayoutParams();
        params.height= (int) (BaseUtils.getDisplayHeight(context)*0.7);
        MyListView.setLayoutParams(params);
        // The adapter keeps this same list object, so the handler's clear and add calls reach it
        // directly and notifyDataSetChanged is enough to redraw.
        adapter=new CommentAdapter(commentItems,context);
        MyListView.setAdapter(adapter);
    }
   //弃用ListHeadView
    private void addHeadView() {
        @SuppressLint("ResourceType") ConstraintLayout constraintLayout= (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.comment_top,null);
        count =findViewById(R.id.CommentCount);
        close =findViewById(R.id.CloseComment);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyListView.addHeaderView(constraintLayout);
    }
    //从服务端得到该帖子的所有评论
    private void GetPinglun(){
        // Sends token, postId and type "1" under request code 275. Result 200 hands the "posts"
        // value to the handler. Result 201 asks MainActivity's handler to process an expired
        // token. A local error shows its message as a toast, and any other code is ignored.
        MyQuickHttpUtils.getIntance()
                .add("token", UserInstances.getInstance().token)
                .add("postId", postId)
                .add("type","1")
                .httpRequest(275,"http://server.example:8888/api/Post/show_post_comment", new MyHttpUtils.HttpResultListener() {
            @Override
            public void onHttpResult(int requestCodeId, int resultCode, String message, HashMap<String, String> params) {
                if (resultCode==MyHttpUtils.LOCAL_ERROR){
                    ToastUtils.ToastShowInUI(context,message);
                }else if (resultCode==201){
                    MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                }else if(resultCode==200){
                    str=params.get("posts");
                    handler.sendEmptyMessage(100);
                }
            }
        });
    }
    /**
     * One comment row: avatar URL, author name, comment text and creation time, each kept as the
     * server's string.
     */
    private class CommentItem{

        String img;

        String name;

        String connect;

        String time;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getConnect() {
            return connect;
        }

        public String getTime() {
            return time;
        }

        public CommentItem(String img,String name,String connect,String time){
            this.img=img;
            this.name=name;
            this.connect=connect;
            this.time=time;
        }
    }
    /**
     * List adapter over the comment items; each item's id is its row position.
     */
    private class CommentAdapter extends BaseAdapter {

        private List<CommentItem> commentItems;

        private Context context;
        private LayoutInflater inflater;

        private TextView Name;
        private TextView Connect;
        private TextView Time;
        private SimpleDraweeView Img;

        public CommentAdapter(List<CommentItem> commentItems,Context context){
            this.commentItems=commentItems;
            this.context=context;
            inflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return commentItems.size();
        }

        @Override
        public Object getItem(int position) {
            return commentItems.get(position) ;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on each call and fills it from the item at position, loading
            // the avatar through BaseUtils.setImg.
            final View view=inflater.inflate(R.layout.commin_item,null);
            CommentItem commentItem=commentItems.get(position);
            Name=(TextView)view.findViewById(R.id.CommentName);
            Connect=(TextView)view.findViewById(R.id.CommentInfo);
            Time=(TextView)view.findViewById(R.id.CommentTime);
            Img=(SimpleDraweeView)view.findViewById(R.id.CommentImg);
            Name.setText(commentItem.getName());
            Connect.setText(commentItem.getConnect());
            Time.setText(commentItem.getTime());
            BaseUtils.setImg(Img,commentItem.getImg(),context);
            return view;
        }
    }
}
