/*
 * Contract for a picture-picking popup helper: it builds the popup view, launches the camera,
 * takes activity results handed to it, caps the picture count and refreshes its adapter.
 */
package mole.com.gajlocation.Activity.base;

import android.content.Intent;
import android.view.View;

public interface IPopMenuUtils {
    /**
     * 初始化pop
     */
    View InitBitmapView();
    View InitBitmapView(boolean capture);

    /**
     * 数据通知适配器更新
     */
    void onNotifyDataSetChanged();

    /**
     * 调用相机
     */
    void takePhoto();

    /**
     * 自定义onActivityResult
     */
    void onBitmapUtilsMyActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 设置默认最大图片数
     */
    void setMaxPic(int maxPic);
}
