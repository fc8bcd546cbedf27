package com.lanvano.YqgAndroid.wxapi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.lanvano.YqgAndroid.R;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调的类
 *
 */

public class WXEntryActivity extends YqgBaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is requested only below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The same app id goes to createWXAPI and registerApp. handleIntent then passes the
        // launching intent to onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matched to the newest WeChat intent when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only these two WeChat commands are handled. Any other request type is ignored and the
        // activity stays open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                initLifecycleWatcher();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                logMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int result;

        // Any error code other than the three listed falls back to the unknown-error text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        ToastUtils.showToast(this, getResources().getString(result));

        // A mini program launch response sends the user to the main page. Every path then ends
        // with finish().
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            Intent intent = new Intent(WXEntryActivity.this, MainPageActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Closes the activity without further handling.
     */
    private void initLifecycleWatcher() {
        finish();
    }

    /**
     * Reads extInfo and filePath only when the message carries a WXAppExtendObject. Only the title
     * reaches the log.
     */
    private void logMessage(ShowMessageFromWX.Req req) {
        final ShowMessageFromWX.Req showReq = req;
        WXMediaMessage wxMsg = showReq.message;
        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        if (wxMsg.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
            msg.append("\n");
            msg.append("extInfo: ");
            msg.append(obj.extInfo);
            msg.append("\n");
            msg.append("filePath: ");
            msg.append(obj.filePath);
        }

        AppLogger.getInstance().e("title=" + wxMsg.title);
    }
}
