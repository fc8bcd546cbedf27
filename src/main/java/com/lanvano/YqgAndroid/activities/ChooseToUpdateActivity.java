/*
 * Shows an update prompt built from a push payload passed in the intent. The payload's title and
 * text fill the dialog. The update-now button opens the payload's destination with ACTION_VIEW and
 * closes the screen; the later button only closes it.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.models.GetuiCommonPayload;

import java.net.MalformedURLException;
import java.net.URL;

public class ChooseToUpdateActivity extends YqgBaseActivity {

    @Bind(R.id.tv_version_name)
    TextView tvVersionName;
    @Bind(R.id.tv_update_log)
    TextView tvUpdateLog;
    @Bind(R.id.tv_update_immediately)
    TextView tvUpdateImmediately;
    @Bind(R.id.tv_update_later)
    TextView tvUpdateLater;

    GetuiCommonPayload commonPayload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A missing payload returns before any layout is set. finish is called on that path.
        if (!getIntents()) {
            finish();
            return;
        }
        setContentView(R.layout.layout_update_dialog);
        // Color 0 is fully transparent, so only the dialog layout is visible over the screen
        // behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 去除矩形背景自带的空白

        initViews();
        fillViews();
        addListeners();
    }

    private boolean getIntents() {
        commonPayload = (GetuiCommonPayload)getIntent().getSerializableExtra("com.lanvano.MyfAndroid.updateNotification");
        if (commonPayload == null) {
            AppLogger.getInstance().logError("推送消息内容为空");
            return false;
        }
        // A destination that is not a valid URL requests finish but still returns true, so
        // onCreate goes on to set the layout and fill the views before the activity closes.
        if (!validateUrl(commonPayload.destination)) {
            this.finish();
        }
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The later button is always shown, so the user can dismiss the prompt without updating.
        tvUpdateLater.setVisibility(View.VISIBLE);
    }

    private void fillViews() {
        tvVersionName.setText(commonPayload.title);
        tvUpdateLog.setText(commonPayload.text);
    }

    private void addListeners() {
        tvUpdateImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser is started before this screen finishes, so the prompt is gone when
                // the user comes back.
                openBrowser(commonPayload.destination);
                ChooseToUpdateActivity.this.finish();
            }
        });

        tvUpdateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseToUpdateActivity.this.finish();
            }
        });
    }

    final void openBrowser(String downloadUrl) {
        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private boolean validateUrl(String url) {
        try {
            // The URL object is built only as a check: a string without a protocol, such as
            // "example/app.apk", throws MalformedURLException and is rejected.
            URL urlTmp = new URL(url);
        } catch (MalformedURLException e) {
            AppLogger.getInstance().logError("下载地址 URL 错误：" + url);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
