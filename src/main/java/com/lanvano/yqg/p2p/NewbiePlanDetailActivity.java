/*
 * Shows one newbie-plan product and lets the user share it. onCreate reads productId and an
 * availability flag from the intent through startScreenshotListening. With no id, it logs an error
 * and stops before a layout is set or a request is made. Otherwise it sets the layout, binds
 * views, shows loading, and fetches the product detail by id. On success the response body's clone
 * becomes product and onMomentsShare fills the views. If the flag is false, the invest button is
 * disabled. The options menu carries a share icon that opens the share dialog.
 */
package com.lanvano.yqg.p2p;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.ShareActivity;
import com.lanvano.yqg.models.Product;
import com.lanvano.yqg.models.SnsShareType;
import com.lanvano.yqg.models.response.ProductDetailResponse;
import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.utilities.AmountFormatter;

import java.util.Locale;

public class NewbiePlanDetailActivity extends ShareActivity {


    @BindView(R.id.tv_return_rate_per_year)
    TextView tvReturnRatePerYear;
    @BindView(R.id.tv_most_invest_amount)
    TextView tvMostInvestAmount;
    @BindView(R.id.tv_total_investor_summary)
    TextView tvTotalInvestorSummary;
    @BindView(R.id.tv_lock_in_period)
    TextView tvLockInPeriod;
    @BindView(R.id.tv_newbie_plan_intro)
    TextView tvNewbiePlanIntro;
    @BindView(R.id.tv_invest_immediately)
    TextView tvInvestImmediately;

    private Product product;
    /**
     * Boxed, but always assigned from getBooleanExtra before it is read, so it is never null.
     */
    private Boolean newbiePlanAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns without setContentView, so a launch without "productId" leaves an empty screen
        // and makes no request.
        if (!startScreenshotListening()) return;
        setContentView(R.layout.layout_newbie_plan_detail);
        // Binds after the layout is set; the invest-button state in onMomentsShare relies on these
        // fields.
        stopScreenshotListening();
        showLoading();
        // Runs last, because it needs the productId set by startScreenshotListening and the views
        // bound above.
        showScreenshotSnackbar();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        MenuItem item = menu.findItem(R.id.it_icon);
        // findItem returns null if the inflated menu lacks it_icon; the menu is still shown.
        if (item != null) {
            item.setIcon(R.drawable.ico_share);
            item.setTitle("分享");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share icon is handled here; all other items, such as home, go to the
        // superclass.
        if (item.getItemId() != R.id.it_icon) return super.onOptionsItemSelected(item);
        onWechatShare();
        return true;
    }

    private boolean startScreenshotListening() {
        // productId is not declared in this class, so this writes the inherited field that the
        // detail request uses.
        productId = getIntent().getStringExtra("productId");
        newbiePlanAvailable = getIntent().getBooleanExtra("isNewBiePlanAvailable", false);

        if (productId == null) {
            AppLogger.getInstance().logError("没有 Id.");
            return false;
        }

        return true;
    }

    private void showScreenshotSnackbar() {
        apiService.getFixedPeriodProductDetail(productId).subscribe(new ErrorStatusCallback<ProductDetailResponse>(this) {

            @Override
            public void onSuccess(ProductDetailResponse response) {
                onDetailLoaded(response);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }

    private void onDetailLoaded(ProductDetailResponse response) {
        // The body is dereferenced without a check, so a success response with no body throws
        // here.
        product = response.body.clone();
        onMomentsShare();
    }

    private void stopScreenshotListening() {
        ButterKnife.bind(this);
    }

    private void onMomentsShare() {

        if (!TextUtils.isEmpty(product.productName)) {
            setTitle(product.productName);
        } else {
            setTitle("新手计划");
        }
        // "%%" prints a literal percent sign after the formatted rate.
        tvReturnRatePerYear.setText(String.format("%s%%",
                AmountFormatter.toCentsString(product.closeReturnRate)));
        // Maximum amount equals units times unit price, shown with 0 decimals. For example, 50
        // units at a unit price of 100 gives 5000. The price is truncated to int, and the product
        // is computed as a long.
        tvMostInvestAmount.setText(MoneyFormatter.format(
                Long.valueOf(product.mostInvestUnit.longValue() * product.unitPrice.intValue()),
                0));
        // Locale.US keeps the digits in ASCII. The number is followed directly by the unit's
        // description, for example 30 plus the unit text.
        tvLockInPeriod.setText(String.format(Locale.US, "%d%s",
                product.lockInPeriodAfterInvest,
                product.lockInPeriodUnit.description));

        // The click listener was attached during binding. setOnClickListener makes a view
        // clickable, so turning clickable off must come after the bind in onCreate to stick.
        if (!newbiePlanAvailable) {

            tvInvestImmediately.setClickable(false);
            tvInvestImmediately.setText("已出借");
            tvInvestImmediately.setBackgroundResource(R.drawable
                    .shape_round_rectangle_solid_medium_gray);
        }

    }




    private void onWechatShare() {
        // Opens the superclass's share dialog for the PRODUCT share type.
        showShareDialog(SnsShareType.PRODUCT);
    }


    @OnClick(R.id.tv_invest_immediately)
    protected void jumpToInvest() {
    }
}
