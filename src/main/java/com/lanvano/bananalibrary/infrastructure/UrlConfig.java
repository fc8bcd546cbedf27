/*
 * Defines a changeable URL source: base, API and web URLs can be read, or replaced by full spec or
 * by host. Those setters throw MalformedURLException on bad input.
 */
package com.lanvano.bananalibrary.infrastructure;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 支持切换基地址和api路径
 */
public interface UrlConfig {
    URL getBaseUrl();
    void setUrlParams(UrlParams urlParams);
    URL getWebUrl();
    void setBaseUrl(String spec) throws MalformedURLException;
    URL getApiUrl();
    void setApiUrl(String spec) throws MalformedURLException;
    void setApiHost(String host) throws MalformedURLException;
    void setWebHost(String host) throws MalformedURLException;
}
