package com.lanvano.yqg.common.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.models.TradeDetailEventType;

/**
 * Opens an in-app link (yqg://...) by handing it to Android as a VIEW intent limited to this
 * app's package; the screens that take a link declare it in the manifest (yqg://&lt;screen&gt;, the
 * table of links). The link's query parameters go on as the extras the screen reads: "true" and
 * "false" as booleans, productAssetsTypeGroup as an int, tradeDetailEventType as the enum,
 * anything else as a string.
 */
public final class DeepLinkRouter {

    private DeepLinkRouter() {
    }

    public static void route(Context context, String url) {
        open(context, url, false);
    }

    /**
     * @param needToVerifyIdentity passed on to the opened screen as the extra of the same name
     */
    public static void open(Context context, String url, boolean needToVerifyIdentity) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.putExtra("needToVerifyIdentity", needToVerifyIdentity);
        Uri uri = intent.getData();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if ("true".equals(value) || "false".equals(value)) {
                    intent.putExtra(name, Boolean.parseBoolean(value));
                } else if ("productAssetsTypeGroup".equals(name)) {
                    try {
                        intent.putExtra(name, Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        AppLogger.getInstance().error("Not a number for " + name + " in link: " + url);
                    }
                } else if ("tradeDetailEventType".equals(name)) {
                    intent.putExtra(name, TradeDetailEventType.fromName(value));
                } else {
                    intent.putExtra(name, value);
                }
            }
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().error("No screen for link: " + url);
        }
    }
}
