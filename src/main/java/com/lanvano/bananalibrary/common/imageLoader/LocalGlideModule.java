/*
 * Configures Glide to decode images as ARGB_8888 and to fetch every GlideUrl image through the
 * app's shared OkHttpClient, logging once the loader is registered.
 */
package com.lanvano.bananalibrary.common.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.network.HttpClientProvider;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class LocalGlideModule extends OkHttpGlideModule {

  //这里将图片解码格式设置为 ARGB_8888
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
	  builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  //这里使用应用统一的 OkHttpClient 加载网络图片
  @Override
  public void registerComponents(Context context, Glide component) {
    OkHttpClient client = HttpClientProvider.getInstance().getOkHttpClient();
    // Registering the OkHttp factory for GlideUrl to InputStream makes Glide's network image
    // requests go through the same client instance as the app's other HTTP calls, instead of a
    // separate default client.
    component.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    AppLogger.getInstance().info("OkHttpGlideModule init");
  }

}
