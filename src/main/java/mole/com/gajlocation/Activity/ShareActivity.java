/*
 * Shares a post to WeChat, either to a chat or to the timeline, as a web page link built from the
 * post id passed in the starting Intent. onCreate registers the app with the WeChat SDK and reads
 * the extras. The click handler then calls one of the two share methods or closes the screen. Both
 * share methods check that WeChat is installed and build the same link and thumbnail. They differ
 * only in the target scene and in where the passed text is placed.
 */
package mole.com.gajlocation.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.ToastUtils;

public class ShareActivity extends BaseActivity {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private String TAG="ShareActivity";
    private IWXAPI iwxapi;
    private Context context;
    ImageView wxShare;
    ImageView pyqShare;
    ConstraintLayout conll;
    private String title="";
    private String name="";
    private String img="";
    private String url="";
    private String type="";
    private String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2);
        ButterKnife.bind(this);
        // context must be set before regToWx, which passes it to createWXAPI.
        context=this;
        regToWx();
        Intent intent=getIntent();
        // Only "str" (used as the text) and "id" (part of the link) are used by the share methods
        // below. A missing id becomes the text "null" in the link.
        title= intent.getStringExtra("str");
        url=intent.getStringExtra("url");
        id=intent.getStringExtra("id");
        type=intent.getStringExtra("type");
        name= UserInstances.getInstance().userName;
        img=UserInstances.getInstance().avatar;

    }
    private void regToWx() {
        // Creates and registers the API object only once. Both share methods rely on iwxapi having
        // been set here from onCreate.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, APP_ID, true);
            iwxapi.registerApp(APP_ID);
        }
    }
    private void pyqShare(){
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(context,"没有安装微信,请先安装微信!");
            return;
        }
        WXWebpageObject webpageObject=new WXWebpageObject();
        webpageObject.webpageUrl="http://app.example:8888/api/post/share?id="+id;
        WXMediaMessage mediaMessage=new WXMediaMessage(webpageObject);
        mediaMessage.title=title;
        // The launcher icon is scaled to 200x200 for the thumbnail. The scaled bitmap is recycled
        // only after setThumbImage has used it.
        Bitmap thumb=BitmapFactory.decodeResource(this.getResources(),R.mipmap.ic_luncher);
        Bitmap thumbBmp=Bitmap.createScaledBitmap(thumb,200,200,true);
        mediaMessage.setThumbImage(thumbBmp);
        thumbBmp.recycle();

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction="Wx";
        req.message=mediaMessage;
        // Timeline posts carry the passed text as the title and set no description.
        req.scene=SendMessageToWX.Req.WXSceneTimeline;
        boolean a=iwxapi.sendReq(req);
        Log.e(TAG,"pyqShare  "+a);
    }
    private void wxShare(){

        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(context,"没有安装微信,请先安装微信!");
            return;
        }
        WXWebpageObject webpageObject=new WXWebpageObject();
        webpageObject.webpageUrl="http://app.example:8888/api/post/share?id="+id;
        WXMediaMessage mediaMessage=new WXMediaMessage(webpageObject);
        // Chat shares use a fixed title and put the passed text in the description.
        mediaMessage.title="示例分享";
        mediaMessage.description=title;
        Bitmap thumb=BitmapFactory.decodeResource(this.getResources(),R.mipmap.ic_luncher);
        Bitmap thumbBmp=Bitmap.createScaledBitmap(thumb,200,200,true);
        mediaMessage.setThumbImage(thumbBmp);
        thumbBmp.recycle();

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction="Wx";
        req.message=mediaMessage;
        req.scene=SendMessageToWX.Req.WXSceneSession;
        boolean a=iwxapi.sendReq(req);
        Log.e(TAG,"wxShare  "+a);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wxShare:
                wxShare();
                break;
            case R.id.pyqShare:
                pyqShare();
                break;
            case R.id.conll:
                finish();
                break;
        }
    }
}
