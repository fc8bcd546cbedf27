/*
 * Shows one page from the app's web base URL in a WebView that fills this fragment's layout.
 * Inflating, binding, configuring the WebView and loading the page all happen in that order inside
 * onCreateView, and onDestroyView releases the binding.
 */
package com.lanvano.YqgAndroid.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.yqg.common.YqgApplication;

import okhttp3.internal.Version;

public class SecurityFragment extends Fragment {

    @Bind(R.id.wv_security_fragment)
    WebView wvSecurityFragment;

    public SecurityFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_security_fragment, container, false);
        ButterKnife.bind(this, view);

        // Settings are applied before loadSecureUrl, so the first request already carries this
        // user agent and has JavaScript on.
        configureWebView();
        loadSecureUrl();

        return view;
    }

    private void configureWebView() {
        // JavaScript is on, and the user agent is the one the app's OkHttp client sends, so the page
        // sees the same agent as API calls.
        wvSecurityFragment.getSettings().setJavaScriptEnabled(true);
        wvSecurityFragment.getSettings().setUserAgentString(Version.userAgent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls wvSecurityFragment, so nothing may use the WebView after this call.
        ButterKnife.unbind(this);
    }

    private void loadSecureUrl() {
        // The address is webUrl with the WEBVIEW_SECURE action path appended directly, with no
        // separator added between them.
        wvSecurityFragment.loadUrl(YqgApplication.webUrl + RequestType.WEBVIEW_SECURE.action);
        // A plain WebViewClient keeps links clicked in the page loading inside this WebView rather
        // than handing them to another app.
        wvSecurityFragment.setWebViewClient(new WebViewClient());
    }

}
