package mole.com.gajlocation;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import mole.com.gajlocation.Utils.ConstantUrls;
import mole.com.gajlocation.app.Latte;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 网络请求的基础地址
        Latte.init(this, ConstantUrls.URL_BASE);
        // 极光推送
        JPushInterface.init(this);
    }
}
