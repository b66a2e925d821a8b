/*
 * Shows one web page with a title bar and optional WeChat sharing. onCreate reads the extras,
 * wires the back and share buttons, and loads detailUrl in a WebView that keeps followed links
 * inside itself. Back walks the WebView history before leaving. The WeChat API object is created
 * and registered on the first share tap only, and both popup buttons end in share, which sends a
 * webpage message with this page's url and title and the app icon as its thumbnail.
 */
package mole.com.gajlocation.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.ToastUtils;

/**
 * Web page screen: extra "title" is the header, "DetailUrl" the page loaded (links open inside).
 * Unless extra "share" is false, 分享 offers the page to a WeChat chat or Moments.
 */
public class PeaceInfoDetailActivity extends BaseActivity {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private WebView webView;
    private String title;
    private String detailUrl;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peace_info_detail);
        title = getIntent().getStringExtra("title");
        detailUrl = getIntent().getStringExtra("DetailUrl");
        ((TextView) findViewById(R.id.peaceTitle)).setText(title);
        findViewById(R.id.peaceBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final View share = findViewById(R.id.peaceShare);
        // Sharing is on by default; only an explicit false hides the button, and INVISIBLE keeps
        // its space so the title bar does not shift.
        if (getIntent().getBooleanExtra("share", true)) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(v);
                }
            });
        } else {
            share.setVisibility(View.INVISIBLE);
        }
        webView = (WebView) findViewById(R.id.peaceWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Loading the url here and returning true keeps link taps inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(detailUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void showShare(View anchor) {
        // Created once and kept in the field, so registerApp runs once per activity; share can use
        // iwxapi because it is only reachable from the popup built here.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
            iwxapi.registerApp(APP_ID);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.activity_share, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        // A PopupWindow built from a bare view has no size of its own, so width and height are set
        // before showing it.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        view.findViewById(R.id.shareWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                share(SendMessageToWX.Req.WXSceneSession);
            }
        });
        view.findViewById(R.id.sharePyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                share(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
    }

    private void share(int scene) {
        // Without WeChat installed the request could not be delivered, so the user is told and
        // nothing is sent.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(this, "没有安装微信,请先安装微信!");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = detailUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // The launcher icon is scaled to 200x200 for the thumbnail; setThumbImage turns it into
        // bytes on the message, so the bitmap can be recycled right after.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_luncher), 200, 200, true);
        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets its own transaction string: "webpage" followed by the current
        // milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
    }
}
