/*
 * Declares the two calls a WebView file chooser needs: one to start picking files for a page, and
 * one to receive the activity result that finishes the pick.
 */
package com.lanvano.yqg.web.filechooser;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface FileChooserCallback {

  boolean onShowFileChooser(WebView webView,
      ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams);

  void onActivityResult(int requestCode, int resultCode, Intent data);
}
