/*
 * Tests sharing from a web page to WeChat. The page's bridge call opens a share sheet, and tapping
 * WeChat either starts WeChat's package with a SendMessageToWX request built from the server's
 * share meta, or shows a toast when no WeChat package is installed. WeChat's reply is simulated by
 * sending the SDK's own MMessageActV2 message and opening WXEntryActivity with the intent it
 * produces. Each test starts a fresh AppUnderTest logged in as 13800000001.
 */
package com.lanvano.yqg.base;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.lanvano.YqgAndroid.wxapi.WXEntryActivity;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.web.WebPageActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing a web page to WeChat with the server's share meta and code, and WeChat's reply (seed: shareMetas.FROM_WEB). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** A web page whose script asks to share (the page's shareActivity() bridge call), with WeChat chosen in the sheet. */
    private WebPageActivity shareToWeChat() throws Exception {
        WebPageActivity page = open(WebPageActivity.class,
                new Intent(app, WebPageActivity.class).putExtra("actionUrl", t.server.baseUrl() + "web/doc/invite"));
        page.getWebPageFragment().getJsBridge().shareActivity();
        // A condition that is never true just lets pending work run until the wait ends, here so
        // the share meta arrives and the sheet is shown.
        idleUntil(() -> false, 5);
        click(dialogWith(R.id.iv_wechat).findViewById(R.id.iv_wechat));
        return page;
    }

    @Test
    public void thePageIsSentToWeChatWithTheServersMetaAndWeChatsReplyIsShown() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package with WeChat's name is enough for the app to treat WeChat as installed; the
        // second test leaves it out.
        shadowOf(app.getPackageManager()).installPackage(weChat);

        WebPageActivity page = shareToWeChat();
        Intent[] sent = {null};
        // Robolectric's getNextStartedActivity removes the intent it returns, so the assignment
        // keeps the one seen on the successful poll.
        idleUntil(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // Rebuilds the request from the extras the SDK wrote, so scene, message and media can be
        // checked field by field.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent[0].getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("邀好友一起存钱", req.message.title);
        assertEquals("好友注册后双方都有奖励", req.message.description);
        assertEquals(t.server.baseUrl() + "web/doc/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("ZS8801", page.shareCode); // the code the server gave this user

        // WeChat answers through the SDK's channel into the app's WXEntryActivity.
        for (int code : new int[] {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            // The reply carries the request's transaction, as a real answer to this share would.
            resp.transaction = req.transaction;
            WXEntryActivity entry = open(WXEntryActivity.class, reply(resp));
            // The entry screen handles the reply and closes during its start.
            assertTrue(entry.isFinishing());
            // ERR_OK is 0, so the first round expects 分享成功 and the user-cancel round expects 已取消.
            assertEquals(code == 0 ? "分享成功" : "已取消", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withoutWeChatTheCodeSaysSo() throws Exception {
        shareToWeChat();
        // The toast is shown after the sheet's tap is handled, so it is polled for.
        idleUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The intent WeChat starts the app's entry screen with: the SDK's own message channel, with WeChat's token. */
    private Intent reply(BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=test";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The SDK starts an activity in the target package, and Robolectric records that start
        // instead of running it.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Confirms the SDK routes the message to the app's own WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent gets WeChat's token extra before it is opened.
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
