package com.lanvano.yqg.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.ShareActivity;
import com.lanvano.yqg.models.SnsShareType;

/**
 * The in-app browser: shows the page named by the "actionUrl" extra in a {@link WebPageFragment},
 * whose page talks to the app through {@link WebFragmentJsBridge}. The toolbar's right icon
 * shares the page once the page has enabled sharing.
 */
public class WebPageActivity extends ShareActivity {
    private WebPageFragment webPageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_page);
        String actionUrl = getIntent().getStringExtra("actionUrl");
        // Without a page there is nothing to show.
        if (TextUtils.isEmpty(actionUrl)) {
            finish();
            return;
        }
        webPageFragment = WebPageFragment.newInstance(actionUrl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, webPageFragment)
                .commitNow();
        toolbarRightIcon.setOnClickListener(this::onShareClick);
        setShareMenuVisible(false);
    }

    /** Shows or hides the toolbar's share icon. */
    public void setShareMenuVisible(boolean visible) {
        toolbarRightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onShareClick(View view) {
        showShareDialog(SnsShareType.FROM_WEB);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first; the screen closes once there is none.
        if (webPageFragment != null && webPageFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file chooser starts its pickers from this activity; the page waits for the answer.
        if (webPageFragment != null) {
            webPageFragment.onFileChooserResult(requestCode, resultCode, data);
        }
    }

    public WebPageFragment getWebPageFragment() {
        return webPageFragment;
    }
}
