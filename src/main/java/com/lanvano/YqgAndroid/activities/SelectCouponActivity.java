/*
 * Lets the user pick a coupon from the session's available coupon list, or choose none, and
 * returns the choice to the caller with result code 2001. onCreate reads the current selection
 * index and invest amount from the intent before setting up the views, because initViews colors
 * the indicator from the index and the adapter receives both values. A coupon click returns the
 * coupon and its position. The not-use row returns 2001 with no data.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.adapters.CouponAdapter;
import com.lanvano.YqgAndroid.adapters.CouponClickListener;
import com.lanvano.YqgAndroid.infrastructure.YqgApplication;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.YqgAndroid.models.CouponDetail;
import com.lanvano.YqgAndroid.widgets.CustomLinearLayoutManager;

public class SelectCouponActivity extends YqgBaseActivity implements CouponClickListener {

    @Bind(R.id.ll_not_use_coupon)
    LinearLayout llNotUseCoupon;
    @Bind(R.id.v_current_selected_coupon_indicator)
    View vCurrentSelectedCouponIndicator;
    @Bind(R.id.rv_coupon)
    RecyclerView rvCoupon;

    /**
     * -1 means no coupon is selected; both fields keep -1 when their extra is absent from the
     * intent.
     */
    private int currentSelectedCouponIndex = -1;
    private int currentInvestAmount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntents();
        setContentView(R.layout.layout_select_coupon);
        initViews();
        initSelectCouponAdapter();

    }

    private void getIntents() {
        Intent mIntent = getIntent();
        currentSelectedCouponIndex = mIntent.getIntExtra("com.lanvano.MyfAndroid.currentSelectedCouponIndex", -1);
        currentInvestAmount = mIntent.getIntExtra("com.lanvano.MyfAndroid.currentInvestAmount", -1);
    }

    private void initViews() {
        ButterKnife.bind(this);

        // Index -1 (nothing chosen) highlights the not-use indicator in blue; any other index,
        // such as 3, greys it.
        if (currentSelectedCouponIndex == -1) {
            vCurrentSelectedCouponIndicator.setBackgroundResource(R.drawable.shape_round_oval_solid_medium_blue);
        } else {
            vCurrentSelectedCouponIndicator.setBackgroundResource(R.drawable.shape_round_oval_solid_select_coupon_indicator_grey);
        }
    }

    private void initSelectCouponAdapter() {
        // The adapter gets the shared available coupon list from the user session, a literal 0,
        // the current index and the invest amount.
        CouponAdapter couponAdapter = new CouponAdapter(this, YqgApplication.userSession.availableCouponList, 0,
                currentSelectedCouponIndex, currentInvestAmount);
        couponAdapter.setListener(this);
        CustomLinearLayoutManager couponListLayoutManager = new CustomLinearLayoutManager(this);
        rvCoupon.setLayoutManager(couponListLayoutManager);
        rvCoupon.setHasFixedSize(true);
        rvCoupon.setAdapter(couponAdapter);
    }

    //不使用优惠券
    @OnClick(R.id.ll_not_use_coupon)
    protected void notUseCoupon() {
        // Same result code as a coupon pick but with no data intent, so the useCouponDetail and
        // index extras are absent.
        setResult(2001);
        finish();
    }

    //券面被点击
    @Override
    public void couponClick(CouponDetail couponDetail, int couponPosition) {
        Intent mIntent = new Intent();
        mIntent.putExtra("com.lanvano.MyfAndroid.useCouponDetail", couponDetail);
        mIntent.putExtra("com.lanvano.MyfAndroid.currentSelectedCouponIndex", couponPosition);
        setResult(2001, mIntent);
        finish();
    }
}
