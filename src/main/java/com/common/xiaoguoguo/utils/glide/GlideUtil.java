/*
 * Wraps Glide requests for ImageViews. The circle loaders apply circleCrop with placeholder and
 * error drawables, and the plain loader applies only a placeholder. downloadImage defers a cache
 * download into an RxJava Observable that does nothing until subscribed.
 */
package com.common.xiaoguoguo.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Image loading through Glide.
 */
public class GlideUtil {

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }

    /** Circle image that also shows placeholderRes when loading fails. */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // Passing placeholderRes twice means a failed load leaves the same image the user saw
        // while loading.
        loadCircleImage(context, url, imageView, placeholderRes, placeholderRes);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholderRes)).into(imageView);
    }

    /** Downloads url into Glide's cache when subscribed (blocking: subscribe off the main thread). */
    public static Observable<File> downloadImage(final Context context, final String url) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // submit().get() blocks the subscribing thread until the file is in Glide's disk
                // cache. An exception thrown here reaches the subscriber as onError through
                // fromCallable.
                return Glide.with(context).downloadOnly().load(url).submit().get();
            }
        });
    }
}
