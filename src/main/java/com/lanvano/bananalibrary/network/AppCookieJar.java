package com.lanvano.bananalibrary.network;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies persist in shared preferences. The static list mirrors the set last loaded for a
 * request.
 */
public class AppCookieJar extends PersistentCookieJar{

    /**
     * Shared by all instances and replaced wholesale on each request.
     */
    private static List<Cookie> cookies = new ArrayList<Cookie>();

    protected AppCookieJar(final Context context) {
        // 使用SetCookieCache和SharedPrefsCookiePersistor来进行cookie存储。
        super(new SetCookieCache(),new SharedPrefsCookiePersistor(context));
    }

    /**
     * Returns a copy, so callers cannot change the mirrored list.
     */
    public synchronized static List<Cookie> getCookies(){
        return new ArrayList<>(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = super.loadForRequest(url);
        // Cleared before refilling, so the list only ever holds the cookies of the latest request.
        synchronized (AppCookieJar.class) {
            cookies.clear();
            cookies.addAll(list);
        }
        return list;
    }

    @Override
    protected boolean isCookieExpired(Cookie cookie) {
        return false;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        super.clearSession();
    }
}
