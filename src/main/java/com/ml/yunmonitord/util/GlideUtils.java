package com.ml.yunmonitord.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide, and the request options the screens use.
 */
public class GlideUtils {

    public static void loadImage(Context context, Object src, RequestOptions options, ImageView imageView) {
        Glide.with(context).load(src).apply(options).into(imageView);
    }

    public static void loadImage(Fragment fragment, Object src, RequestOptions options, ImageView imageView) {
        Glide.with(fragment).load(src).apply(options).into(imageView);
    }

    public static void loadImage(View view, Object src, RequestOptions options, ImageView imageView) {
        Glide.with(view).load(src).apply(options).into(imageView);
    }

    /** no memory or disk cache, for pictures rewritten under the same path */
    public static RequestOptions creatRequestOptionsNowCache() {
        return new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static RequestOptions creatRequestCircleCropOptions() {
        return RequestOptions.circleCropTransform();
    }

    public static RequestOptions creatRequestfitCenterOptions() {
        return RequestOptions.fitCenterTransform();
    }

    public static RequestOptions creatRequestOptionsDisallowHardwareConfig() {
        return new RequestOptions().disallowHardwareConfig().format(DecodeFormat.PREFER_RGB_565);
    }

    public static RequestOptions optionsAddErrorImage(RequestOptions options, int errorImage) {
        return options.error(errorImage);
    }

    public static RequestOptions optionsAddDefultErrorImage(RequestOptions options, int placeholder, int errorImage) {
        return options.placeholder(placeholder).error(errorImage);
    }
}
