/*
 * Reads a product type from the launching intent, asks the server for that type's previous
 * products, and builds the list screen once the reply arrives. onCreate installs the handler
 * before calling RequestSender.send, because the sender posts its reply or failure to
 * activity.handler. The handler closes the loading dialog and routes PRODUCT_PREVIOUS messages to
 * processProductPreviousResponse. The layout is set only after a successful reply, so until then,
 * and after any error, the screen shows no content of its own.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.ProductPreviousAdapter;
import com.lanvano.YqgAndroid.infrastructure.RequestSender;
import com.lanvano.YqgAndroid.infrastructure.RequestType;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.ProductPrevious;
import com.lanvano.YqgAndroid.models.ProductType;
import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.YqgAndroid.models.response.ProductPreviousResponse;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.models.response.YqgResponseCode;

/**
 * The old version's list of a product type's previous issues, which the gold pot detail screens start (extra
 * "com.lanvano.MyfAndroid.productPreviousType"). Its own file is not in the tree and nothing in the build does that
 * work; written from its callers and the adapter, model and response of its list (ProductPreviousAdapter,
 * ProductPrevious, ProductPreviousResponse): the type's totals on top, then its previous products.
 */
public class ProductPreviousActivity extends YqgBaseActivity {

    /**
     * Set in onCreate from the intent extra, then read again when the reply arrives, for the title
     * and the adapter.
     */
    private ProductType productType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent or is not a ProductType.
        productType = (ProductType) getIntent().getSerializableExtra("com.lanvano.MyfAndroid.productPreviousType");
        if (productType == null) {
            AppLogger.getInstance().error("没有产品type.");
            // Returns with no handler installed, no request sent and no layout set.
            return;
        }
        // Must exist before send, since RequestSender's callbacks call
        // activity.handler.obtainMessage; a no-argument Handler binds to the looper of the thread
        // that creates it, here the main thread, so replies are handled on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before dispatch, so the dialog closes for every message, including
                // unknown ones.
                dismissLoadingDialog();
                if (msg.what == RequestType.PRODUCT_PREVIOUS.code) {
                    processProductPreviousResponse(msg);
                } else {
                    AppLogger.getInstance().warn("未知消息：" + msg.toString());
                }
            }
        };
        showLoadingDialog();
        // Method 0 makes RequestSender send a GET with the request's query string; name() is the
        // enum constant's name.
        RequestSender.send(this, RequestType.PRODUCT_PREVIOUS, new YqgRequest().addParameter("productType", productType.name()), 0);
    }

    final void processProductPreviousResponse(Message msg) {
        // RequestSender sets arg1 to 9527 with the body text as obj when a reply arrives, and to 0
        // with the exception text when the call fails.
        if (msg.arg1 == 9527) {
            ProductPreviousResponse response = new Gson().fromJson(msg.obj.toString(), ProductPreviousResponse.class);
            // A reply with any other status code is logged and its detail is shown as a toast.
            if (response.status.code == YqgResponseCode.COMMON_SUCCESS.code) {
                ProductPrevious productPrevious = new ProductPrevious();
                productPrevious.refresh(response);
                // Views exist only after this call, so findViewById would return null before a
                // successful reply.
                setContentView(R.layout.layout_product_previous);
                ((TitleBarLayout) findViewById(R.id.tbl_product_previous)).setTitles(productType.description + "往期产品");
                RecyclerView rvProductPrevious = (RecyclerView) findViewById(R.id.rv_product_previous);
                rvProductPrevious.setLayoutManager(new LinearLayoutManager(this));
                rvProductPrevious.setAdapter(new ProductPreviousAdapter(this, productType, productPrevious));
            } else {
                AppLogger.getInstance().error(response.status.code + "," + response.status.detail);
                ToastUtils.show(this, response.status.detail);
            }
        } else {
            // Failed call: only a generic network error toast is shown.
            AppLogger.getInstance().warn("未知消息：" + msg.toString());
            ToastUtils.show(this, "网络异常，请稍后重试");
        }
    }
}
