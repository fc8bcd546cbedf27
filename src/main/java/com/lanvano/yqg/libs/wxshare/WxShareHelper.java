/*
 * Shares a web page to WeChat. It creates and registers an IWXAPI, and stops with a toast when
 * WeChat is not installed. It then builds a webpage message with the share title and description,
 * and has Glide load the share image. The request is built and sent only inside onResourceReady,
 * after the bitmap is compressed into the thumbnail. A load that never delivers a bitmap sends
 * nothing.
 */
package com.lanvano.yqg.libs.wxshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvano.supertoolkit.image.BitmapSaver;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.imageloader.glide.GlideImageLoader;
import com.lanvano.yqg.models.SnsShareMeta;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareHelper {

    public static void share(final Context context, final SnsShareMeta shareMeta, String webUrl, final boolean shareToMoments) {

        final IWXAPI api;
        // The application context is passed so the API object does not keep the caller's context.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "未安装微信");
            return;
        }
        final WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webUrl;

        final WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = shareMeta.title;
        message.description = shareMeta.content;


        GlideImageLoader.loadBitmap(context, shareMeta.imageUrl, new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                // Compresses the thumbnail to at most 1 << 15 = 32768 bytes.
                message.thumbData = BitmapSaver.compressToSize(resource, (1 << 15));
                //不超过(1<<15)

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                final String mTimeStamp = String.valueOf(System.currentTimeMillis());
                // The current time in milliseconds serves as the transaction tag of this request.
                req.transaction = mTimeStamp;
                req.message = message;
                // true sends to Moments (WXSceneTimeline), and false sends to a chat
                // (WXSceneSession).
                req.scene = shareToMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }
}
