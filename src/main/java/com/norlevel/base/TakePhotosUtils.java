/*
 * Opens the system camera so that it writes a photo into a folder named after the package on
 * external storage. It returns the planned file path, which the caller keeps and reads once the
 * result for requestCode arrives.
 */
package com.norlevel.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import mole.com.gajlocation.MyApplication;

/**
 * 拍照逻辑
 * 
 */
public class TakePhotosUtils {	
	public static String takePhoto(Activity context, int requestCode) { // 启动拍照程序
		String state = Environment.getExternalStorageState();// 取得SD卡状态
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "请安装TF卡", Toast.LENGTH_LONG).show();
			// Callers get an empty string when storage is not mounted and must check for it.
			return "";
		}
		final Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// 保存文件到sd卡里
		File dir = new File(Environment.getExternalStorageDirectory() + "/"
				+ MyApplication.getInstance().getPackageName() + "/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name is System.currentTimeMillis() plus ".jpg", so two calls in the same millisecond
		// get the same file.
		File outFile = new File(dir.getAbsolutePath(),
				System.currentTimeMillis() + ".jpg");
		String path = outFile.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
		context.startActivityForResult(intent, requestCode);
		// The file exists only after the camera app saves it.
		return path;
	}
}
