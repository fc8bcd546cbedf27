/*
 * Keeps one process-wide cookie jar on top of AppCookieJar. When a response sets a cookie named
 * userToken, it also writes that value, passed through CryptoUtils.encrypt, to shared preferences.
 * Both header interceptors call getInstance before they read cookies, so the jar exists by then.
 */
package com.lanvano.yqg.network;

import android.content.Context;

import com.lanvano.bananalibrary.network.AppCookieJar;
import com.lanvano.jni.NativeMethodHelper;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.utilities.CryptoUtils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieStore extends AppCookieJar {
  private volatile static CookieStore instance;
  private Context context;


  private CookieStore(Context context) {
    super(context);
    this.context=context;
  }

  public static CookieStore getInstance(Context context) {
    // Double-checked locking on the volatile field: only the first caller's context is kept, and a
    // context passed on a later call is ignored.
    if (instance == null) {
      synchronized (CookieStore.class) {
        if (instance == null) {
          instance = new CookieStore(context);
        }
      }
    }
    return instance;
  }

  @Override public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    super.saveFromResponse(url,cookies);
    // The superclass stores the cookies first. Each userToken cookie is then stored twice, under
    // DeviceId and userTokenNew, with the same encrypted value. A failure is only printed, so the
    // remaining cookies are still checked.
    for (Cookie cookie : cookies) {
      if (cookie.name().equals("userToken")){
        try {
          SharedPrefsUtils.putString(context, "DeviceId", CryptoUtils.encrypt(NativeMethodHelper.a(),cookie.value()));
          SharedPrefsUtils.putString(context, "userTokenNew", CryptoUtils.encrypt(NativeMethodHelper.a(),cookie.value()));
        } catch (Exception e) {
          e.printStackTrace();
        }
       
      }

    }
  }

}
