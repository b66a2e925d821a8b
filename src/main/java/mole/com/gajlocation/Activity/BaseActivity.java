/*
 * Base screen for the app's activities. onCreate hides the title bar, locks portrait, keeps the
 * soft keyboard hidden and applies the translucent status bar; it also registers a receiver for
 * the exit action, and onDestroy unregisters it. Because every live subclass instance holds that
 * registration, one broadcast of the exit action finishes all of them. Subclasses also get
 * navigation helpers and a progress dialog kept in one static field that all screens share. Each
 * resume and pause is reported to the MobclickAgent analytics library.
 */
package mole.com.gajlocation.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;
import com.umeng.analytics.MobclickAgent;

import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.StatusBarUtil;

//baseActivity 基类
public class BaseActivity extends FragmentActivity {
    protected String ACTION_EXIT = "mole.com.gajlocation.exit";
  //圆形进度Dialog
    protected static CircleProgressDialog circleProgressDialog=null;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        registerReceiver(exitBroadCastReceiver, new IntentFilter(ACTION_EXIT));
        StatusBar();//自己封装的状态栏
    }
    	/**
    	 * Subclasses can call this overload with an id instead of the default one used in
    	 * onCreate.
    	 */
    	protected void StatusBar(int id){
    		StatusBarUtil.setTranslucentStatus(this,id);
    	}
		protected void StatusBar(){
			StatusBarUtil.setTranslucentStatus(this);
		}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitBroadCastReceiver);
    }
  //退出程序, 那就批量关掉activity吧
    private final BroadcastReceiver exitBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the exit action and finishes the activity that received it.
            if (intent.getAction().equals(ACTION_EXIT)) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        }
    };
/*
* 跳转页面并销毁
* */
    protected void EnterInterfaceAndFinish(Class<?> cls){
        startActivity(new Intent(this, cls));
        finish();
    }
    /*
* 跳转页面不销毁
* */
    protected void EnterInterface(Class<?> cls){
        startActivity(new Intent(this, cls));
    }
    /**
     * Static, so it can be called without an instance. It reuses the shared dialog only while that
     * dialog is showing; otherwise it builds a new one on cxt. The size is a tenth of the screen
     * width, so 1080 px gives 108.
     */
    public static void progressShow(Context cxt,String text) {
        if (circleProgressDialog == null || !circleProgressDialog.isShowing())
            circleProgressDialog = new CircleProgressDialog(cxt);
        circleProgressDialog.setText(text);
        circleProgressDialog.setTextColor(0xFFFFFFFF);
        circleProgressDialog.setDialogSize((int)(BaseUtils.getDisplayWidth(cxt)*0.1));
        circleProgressDialog.showDialog();
    }
    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);

    }
}
