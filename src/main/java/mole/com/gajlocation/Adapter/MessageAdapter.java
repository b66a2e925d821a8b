/*
 * Turns a list of MessageInfo records into list rows, picking one of four layouts from each
 * record's numeric type. getView inflates a new row on every call and never reuses the recycled
 * view. It then hands the row to an initMessage method, which looks up that layout's views and
 * fills in the title, day, read count and, for some types, an image or a video.
 */
package mole.com.gajlocation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import mole.com.gajlocation.Bean.MessageInfo;
import mole.com.gajlocation.R;

public class MessageAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    private ArrayList<MessageInfo> data;
    private Context context;
    private String TAG = "MessageAdapter";
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    // 布局相关内容
    private SimpleDraweeView imageView;// 图片
    private TextView titleView;// 标题
    private TextView dayView;// 日期
    private TextView eye_num;// 浏览数
    private ImageView soundView;// 音频
    private int messageType;// 判断信息种类
    private MessageInfo messageInfo;// 储存单条信息
    private JZVideoPlayerStandard videoView;// 视频播放器



    /**
     * 构造方法
     */

    public MessageAdapter(Context context, ArrayList<MessageInfo> data) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // 初始化变量
        messageInfo = new MessageInfo();
        messageInfo = data.get(position);
        messageType = messageInfo.getType();
        // 判断对象类型

        switch (messageType) {
            case 2: {
                view = mInflater.inflate(R.layout.peace_message1, null);
                initMessage1(messageInfo, view);
            }
            break;
            case 3: {
                view = mInflater.inflate(R.layout.peace_message2, null);
                initMessage2(messageInfo, view);
            }
            break;
            case 4: {
                // 视频类型
                view = mInflater.inflate(R.layout.peace_message3, null);
                initMessage3(messageInfo, view);
            }break;
            case 5: {
                // 文章类型
                view = mInflater.inflate(R.layout.peace_message4, null);
                initMessage4(messageInfo, view);
            }break;
            default: {
                view = mInflater.inflate(R.layout.peace_message2, null);
                initMessage2(messageInfo, view);
            }
            break;
        }
        return view;
    }

    /**
     * 颁布消息界面
     */
    private void initMessage1(MessageInfo messageInfo, View view) {
        titleView = (TextView) view.findViewById(R.id.messageTitle);
        dayView = (TextView) view.findViewById(R.id.messageDay);
        eye_num = (TextView) view.findViewById(R.id.eye_num);
        // Title and day must be non-null, since trim() on null throws a NullPointerException.
        // Trimming removes stray surrounding whitespace before display.
        titleView.setText(messageInfo.getTitle().trim());
        dayView.setText(messageInfo.getDay().trim());
        // Appending "" turns the int count into a String. setText(int) would treat the number as a
        // string resource id and fail or show the wrong text.
        eye_num.setText(messageInfo.getReadCount() + "");
    }


    /**
     * 初始化图片视图
     */
    private void initMessage2(MessageInfo messageInfo, View view) {
        titleView = (TextView) view.findViewById(R.id.messageTitle);
        dayView = (TextView) view.findViewById(R.id.messageDay);
        imageView = (SimpleDraweeView) view.findViewById(R.id.messageImage);
        eye_num = (TextView) view.findViewById(R.id.eye_num);
        titleView.setText(messageInfo.getTitle().trim());
        dayView.setText(messageInfo.getDay().trim());
        // The image URL must be non-null. The trimmed string goes to the drawee view, which loads
        // the picture itself.
        imageView.setImageURI(messageInfo.getImageUrl().trim());
        eye_num.setText(messageInfo.getReadCount() + "");
    }

    /**
     * 获取视频文章
     */
    private void initMessage3(final MessageInfo messageInfo, View view) {
        titleView = (TextView) view.findViewById(R.id.messageTitle);
        dayView = (TextView) view.findViewById(R.id.messageDay);
        videoView = (JZVideoPlayerStandard) view.findViewById(R.id.messageVideo);
        eye_num = (TextView) view.findViewById(R.id.eye_num);
        titleView.setText(messageInfo.getTitle().trim());
        dayView.setText(messageInfo.getDay().trim());
        // The video URL is passed untrimmed, and the untrimmed title is also handed to the player.
        videoView.setUp(messageInfo.getVideoUrl(), 0, messageInfo.getTitle());
        eye_num.setText(messageInfo.getReadCount() + "");
    }

    /**
     * 获取文章
     */
    private void initMessage4(final MessageInfo messageInfo, View view) {
        // Binds the same three fields as initMessage1, but onto the views of the article layout.
        titleView = (TextView) view.findViewById(R.id.messageTitle);
        dayView = (TextView) view.findViewById(R.id.messageDay);
        eye_num = (TextView) view.findViewById(R.id.eye_num);
        titleView.setText(messageInfo.getTitle().trim());
        dayView.setText(messageInfo.getDay().trim());
        eye_num.setText(messageInfo.getReadCount() + "");
    }

}
