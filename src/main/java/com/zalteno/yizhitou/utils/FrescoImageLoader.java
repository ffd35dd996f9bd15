/*
 * Lets the banner load images through Fresco: createImageView returns a SimpleDraweeView, so
 * setImageURI in displayImage goes through Fresco; path must be a String URL or the cast throws.
 */
package com.zalteno.yizhitou.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器：用 Fresco 显示网络图片
 */
public class FrescoImageLoader extends ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setImageURI(Uri.parse((String) path));
    }
}
