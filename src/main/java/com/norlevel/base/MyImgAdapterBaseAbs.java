/*
 * Abstract adapter base that loads images asynchronously through Universal Image Loader.
 * Subclasses call getAsyncBitMap with a view, a URI and optionally a placeholder drawable. A URI
 * that is not null goes to the loader with options built for that drawable; otherwise the drawable
 * is set directly.
 */
package com.norlevel.base;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import mole.com.gajlocation.R;

/**
 * 
 * 带图片加载功能Adapter，继承此类必须对图片进行管理并在不使用时进行回收
 * 
 */
public abstract class MyImgAdapterBaseAbs<E> extends MyAdapterBaseAbs<E> {
	/**
	 * Static, so it is shared by all subclasses and holds only the most recently built options.
	 */
	private static DisplayImageOptions options;

	/**
	 * 获取显示配置（图标管理方式）
	 */
	protected final DisplayImageOptions getDisplayImageOptions(int resId) {
		// 设置图标管理方式
		options = new DisplayImageOptions.Builder()
		// 设置正在加载中的图片
				.showStubImage(resId)
				.showImageForEmptyUri(resId)
				// 设置加载失败图片
				.showImageOnFail(resId)
				.cacheInMemory(false).cacheOnDisc(true).build();
		// The one drawable serves as the loading, empty-URI and failure image, and results are
		// cached on disk but not in memory.
		return options;
	}

	/**
	 * 异步获取图片
	 * 
	 * @param image
	 * @param uri
	 */
	protected final void getAsyncBitMap(final ImageView image, final String uri) {
		getAsyncBitMap(image, uri, R.drawable.default_image_layer);
	}

	/**
	 * 异步获取图片
	 * 
	 * @param image
	 * @param uri
	 * @param resId
	 */
	protected final void getAsyncBitMap(final ImageView image,
			final String uri, int resId) {
		if (!ParamsCheckUtils.isNull(uri)) {
			ImageLoader.getInstance().displayImage(uri, image,
					getDisplayImageOptions(resId));
		} else {
			// No loader request is made here, so the placeholder shows at once.
			image.setImageResource(resId);
		}
	}
}
