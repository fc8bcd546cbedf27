/*
 * Settings-style screen with a version label, a service-clause link and a logout action that is
 * visible only while the user session is logged in. Tapping logout records an analytics event,
 * shows a loading dialog and sends a logout request. The reply arrives as a Message on the handler
 * installed in onCreate. For the logout request code it logs out locally, opens the main page and
 * finishes this screen. Views must be bound in onCreate before onResume reads tvLogout and
 * tvVersion.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;
import butterknife7.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.tendcloud.tenddata.TCAgent;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.web.WebPageActivity;

public class MiscActivity extends YqgBaseActivity {
    @Bind(R.id.rl_service_clause)
    RelativeLayout rlServiceClause;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_misc);
        // Binding must happen here because onResume runs next and dereferences tvLogout and
        // tvVersion, which are null until bound.
        initViews();
        setMessageHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume rather than once, so the logout label follows the
        // current session state each time the screen returns to the front.
        if (YqgApplication.userSession.isUserLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }
        tvVersion.setText("V1.1.0");
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void setMessageHandler() {
        // This replaces the handler field inherited from YqgBaseActivity. Every message dismisses
        // the loading dialog first, whatever its what code.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what == RequestType.USER_LOGOUT.requestCode) {
                    processUserLogoutResponse(msg);
                } else {
                    // Any other request code is both logged and shown to the user as an error
                    // toast.
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                    ToastUtils.showError(MiscActivity.this, "未知消息" + msg.toString());
                }
            }
        };
    }

    /**
     * The message content is not inspected. Any message carrying the logout request code logs out,
     * starts MainPageActivity and finishes, so this screen does not stay on the back stack.
     */
    final void processUserLogoutResponse(Message msg) {
        logout();
        jumpToMainPage();
        finish();
    }

    @OnClick(R.id.tv_logout)
    protected void userLogout() {
        // The analytics event is sent with the session's label before the dialog appears and the
        // request goes out.
        TCAgent.onEvent(this, "logout_on_others", YqgApplication.userSession.talkingDataLabel());
        showLoadingDialog();
        sendUserLogoutRequest();
    }

    @OnClick(R.id.rl_service_clause)
    protected void jumpToServiceClause() {
        Intent intent = new Intent(this, WebPageActivity.class);
        // The full page URL is the base webUrl with the request type's path appended, passed under
        // the extra key "actionUrl".
        intent.putExtra("actionUrl", YqgApplication.webUrl + RequestType.WEBVIEW_ABOUT_POLICY_REGISTER.urlPath);
        startActivity(intent);
    }

    private void sendUserLogoutRequest() {
        YqgRequest req = new YqgRequest()
                .addParameter("mobileNumber", YqgApplication.userSession.mobileNumber);
        RequestSender.send(this, RequestType.USER_LOGOUT, req, 1);
    }

    private void jumpToMainPage() {
        Intent intent = new Intent(this, MainPageActivity.class);
        startActivity(intent);
    }
}
