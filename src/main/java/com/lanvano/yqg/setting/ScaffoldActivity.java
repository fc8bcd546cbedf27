/*
 * Shows a list of entries that each start one app flow directly with fixed sample arguments: a web
 * page, liveness recognition, electronic account opening, a product detail, a withdraw process,
 * device info and the splash screen. initViews registers the entries with this activity as
 * listener, and onClick matches the tapped view against each id in turn.
 */
package com.lanvano.yqg.setting;

import android.os.Bundle;
import android.view.View;

import com.lanvano.yqg.R;
import com.lanvano.yqg.account.LivenessRecognitionPreviewActivity;
import com.lanvano.yqg.account.OpenElectronicAccountManager;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.home.SplashActivity;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.YZTPaymentPurpose;
import com.lanvano.yqg.product.YZTProductDetailActivity;
import com.lanvano.yqg.trade.ProcessingActivity;
import com.lanvano.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.utilities.ViewUtils;
import com.lanvano.yqg.widgets.YqgCommonItemView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ScaffoldActivity extends YqgBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_scaffold_activity);
        initViews();
    }

    private final void initViews() {
        // Registers nine entries with this activity as the click listener, and onClick dispatches
        // on which one was tapped.
        ViewUtils.setClickListeners(this, this, (YqgCommonItemView) findViewById(R.id.item_test_web), (YqgCommonItemView) findViewById(R.id.item_test_Liven), (YqgCommonItemView) findViewById(R.id.item_test_depository), (YqgCommonItemView) findViewById(R.id.item_open_electronic_account), (YqgCommonItemView) findViewById(R.id.item_product_detail), (YqgCommonItemView) findViewById(R.id.item_manage_electronic_account), (YqgCommonItemView) findViewById(R.id.item_redeem), (YqgCommonItemView) findViewById(R.id.item_device_info), (YqgCommonItemView) findViewById(R.id.item_search));
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_test_web))) {
            // Loads a fixed test url through the base class's handleUrl.
            handleUrl("https://test.app.example/activity/test");
        } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_test_Liven))) {
            // Passes IDENTITY_VERIFY as the only navigation extra, under the key
            // livenessRecogitionType.
            ActivityNavigator.INSTANCE.navigate(this, LivenessRecognitionPreviewActivity.class, new Pair[]{TuplesKt.to("livenessRecogitionType", LivingVerifyPurpose.IDENTITY_VERIFY)});
        } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_test_depository))) {
            // This entry has no action
        } else {
            if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_open_electronic_account))) {
                // getInstance may yield null, and then the tap has no effect.
                OpenElectronicAccountManager manager = OpenElectronicAccountManager.Companion.getInstance();
                if (manager != null) {
                    // The callback pairs the loading calls: loading is shown before the account
                    // request starts and dismissed once the next step has been handled.
                    manager.open(this, "QJCCB", "91Ux", new OpenElectronicAccountManager.OpenElectronicAccountCallBack() {
                        @Override
                        public void onBeforeRequest() {
                            ScaffoldActivity.this.showLoading();
                        }

                        @Override
                        public void onNextStepHandled() {
                            ScaffoldActivity.this.dismissLoading();
                        }
                    });
                }
            } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_product_detail))) {
                YZTProductDetailActivity.start(this, "gwAIA");
            } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_manage_electronic_account))) {
                // Starts the processing screen for a WITHDRAW purpose with a fixed sample id and
                // both optional strings null.
                ProcessingActivity.launcher.start((YqgBaseActivity) this, YZTPaymentPurpose.WITHDRAW.name(), "123445", (String) null, (String) null);
            } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_device_info))) {
                ActivityNavigator.INSTANCE.navigate(this, DeviceInfoActivity.class, new Pair[0]);
            } else if (Intrinsics.areEqual(view, (YqgCommonItemView) findViewById(R.id.item_search))) {
                // The search entry opens SplashActivity, not a search screen.
                ActivityNavigator.INSTANCE.navigate(this, SplashActivity.class, new Pair[0]);
            }
        }
    }
}
