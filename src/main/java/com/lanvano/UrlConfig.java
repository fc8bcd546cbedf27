package com.lanvano;

import com.lanvano.bananalibrary.infrastructure.UrlParams;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 设置接口访问地址
 *
 */

public final class UrlConfig implements com.lanvano.bananalibrary.infrastructure.UrlConfig {


    private URL apiUrl;
    private URL appwebUrl;


    public UrlConfig() throws MalformedURLException {
        apiUrl = new URL("https://api.lender.example");
        appwebUrl = new URL("https://appweb.lender.example");
    }

    @Override
    public void setUrlParams(UrlParams serverType) {
        // Always throws, so the server type can never be switched through this class.
        throw new UnsupportedOperationException("Release 版本不支持该函数调用.");
    }

    @Override
    public void setBaseUrl(String url) throws MalformedURLException {
        apiUrl = new URL(url);
    }

    @Override
    public void setApiUrl(String url) throws MalformedURLException {
        appwebUrl = new URL(url);
    }

    @Override
    public void setApiHost(String host) throws MalformedURLException {
        apiUrl = new URL(host);
    }

    @Override
    public void setWebHost(String host) throws MalformedURLException {
        appwebUrl = new URL(host);
    }

    @Override
    public URL getBaseUrl() {
        return apiUrl;
    }

    @Override
    public URL getApiUrl() {
        return appwebUrl;
    }

    @Override
    public URL getWebUrl() {
        return appwebUrl;
    }
}
