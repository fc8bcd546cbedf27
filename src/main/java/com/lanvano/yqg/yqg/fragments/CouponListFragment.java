/*
 * Shows one page-by-page list of the user's coupons, either current coupons of one type or past
 * coupons, and lets the user act on a tapped coupon. The first view creation reads the arguments,
 * wires the RecyclerView and requests the first page of 10. Each later page is requested when the
 * user scrolls to the last row, using the current list size as the offset. Page callbacks append
 * to the shared coupon list, notify the adapter and refresh the empty-state views. Taps either
 * confirm and consume a raise-interest coupon, exchange a bonus coupon, or open a product screen;
 * successful consume and exchange calls remove the coupon from the list.
 */
package com.lanvano.yqg.yqg.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import retrofit2.Response;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.format.DateFormatUtils;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.YqgBaseFragment;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.jryzt.product.YZTProductDetailActivity;
import com.lanvano.yqg.yqg.activities.CouponListPastActivity;
import com.lanvano.yqg.yqg.activities.MainPageActivity;
import com.lanvano.yqg.yqg.activities.ProductDetailActivity;
import com.lanvano.yqg.yqg.adapters.CouponAdapter;
import com.lanvano.yqg.yqg.models.CouponDetail;
import com.lanvano.yqg.yqg.models.CouponType;
import com.lanvano.yqg.yqg.models.response.ConsumeRaiseInterestResponse;
import com.lanvano.yqg.yqg.models.response.CouponDetailResponse;
import com.lanvano.yqg.yqg.models.response.ExchangeBonusCouponBody;
import com.lanvano.yqg.yqg.models.response.ExchangeBonusCouponResponse;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.lanvano.yqg.yqg.widgets.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own adapter click listener; the list, the adapter and the paging flags below are
 * shared between the scroll listener and the network callbacks.
 */
public final class CouponListFragment extends YqgBaseFragment implements CouponAdapter.OnCouponItemClickListener {
    /**
     * Factory holder; callers build the fragment through newInstance so that initArguments finds
     * both keys.
     */
    public static final Companion Companion = new Companion();
    private View rootView;
    /**
     * Coupon most recently tapped; it is cleared when its interest dialog is cancelled or after it
     * has been removed on a successful consume call.
     */
    private CouponDetail selectedCoupon;
    private CouponType couponType;
    private boolean isPastCouponList;
    /**
     * Set once a page comes back empty or shorter than 10 items; the scroll listener then stops
     * requesting pages.
     */
    private boolean noMoreData;
    /**
     * Set by the scroll listener before a page request and reset in that request's onFinish, so
     * only one scroll-triggered page load runs at a time.
     */
    private boolean loadingMore;
    /**
     * Backing list shared with the adapter; its size doubles as the paging offset.
     */
    private final Lazy coupons = LazyKt.lazy(EmptyCouponListFactory.INSTANCE);
    /**
     * Built on first use, which is setupRecyclerView after initArguments, so isPastCouponList
     * already holds the argument value when the mode (2 for past, 1 otherwise) is chosen.
     */
    private final Lazy adapter = LazyKt.lazy((Function0) () -> new CouponAdapter(activity, getCoupons(), isPastCouponList ? 2 : 1));

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the type and the past-list flag in the arguments Bundle so they survive fragment
         * recreation.
         */
        public final CouponListFragment newInstance(CouponType couponType, boolean isPastCouponList) {
            CouponListFragment couponListFragment = new CouponListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("couponType", couponType);
            bundle.putSerializable("isPastCouponList", Boolean.valueOf(isPastCouponList));
            couponListFragment.setArguments(bundle);
            return couponListFragment;
        }
    }

    /**
     * Each view lookup returns null before inflation or when the id is absent, and callers skip
     * the view in that case.
     */
    private final TextView getNoMoreTextView() {
        View findViewById;
        View view = rootView;
        return (view == null || (findViewById = view.findViewById(R.id.tv_no_more)) == null) ? null : (TextView) findViewById;
    }

    private final TextView getDescriptionView() {
        View findViewById;
        View view = rootView;
        return (view == null || (findViewById = view.findViewById(R.id.tv_description)) == null) ? null : (TextView) findViewById;
    }

    private final TextView getCheckPastCouponView() {
        View findViewById;
        View view = rootView;
        return (view == null || (findViewById = view.findViewById(com.lanvano.YqgAndroid.R.id.tv_check_past_coupon)) == null) ? null : (TextView) findViewById;
    }

    private final LinearLayout getNoMoreLayout() {
        View findViewById;
        View view = rootView;
        return (view == null || (findViewById = view.findViewById(R.id.ll_no_more)) == null) ? null : (LinearLayout) findViewById;
    }

    private final RecyclerView getCouponRecyclerView() {
        View findViewById;
        View view = rootView;
        return (view == null || (findViewById = view.findViewById(R.id.rv_coupon_list)) == null) ? null : (RecyclerView) findViewById;
    }

    /**
     * First access creates an empty ArrayList through EmptyCouponListFactory; the same instance is
     * kept afterwards.
     */
    private final ArrayList<CouponDetail> getCoupons() {
        return (ArrayList) coupons.getValue();
    }

    private final CouponAdapter getAdapter() {
        return (CouponAdapter) adapter.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated only once and reused; it is detached from its old parent because a
        // View with a parent cannot be added to a new container.
        if (rootView != null) {
            View view = rootView;
            ViewParent parent = view != null ? view.getParent() : null;
            ViewGroup parentGroup = (ViewGroup) (parent instanceof ViewGroup ? parent : null);
            if (parentGroup != null) {
                parentGroup.removeView(rootView);
            }
        } else {
            // First creation only: arguments, list setup and the first page request happen here
            // and are not repeated when the view is recreated.
            rootView = layoutInflater.inflate(R.layout.layout_coupon_list_fragment, viewGroup, false);
            initArguments();
            setupRecyclerView();
            // The page callbacks' onFinish dismisses this dialog whether the request succeeds or
            // fails.
            this.activity.showLoadingDialog();
            if (isPastCouponList) {
                loadPastCouponPage();
            } else {
                loadCouponPage();
            }
        }
        return rootView;
    }

    /**
     * Must run before the adapter is first created, because the adapter's mode is taken from
     * isPastCouponList.
     */
    private final void initArguments() {
        Bundle arguments = getArguments();
        isPastCouponList = arguments.getBoolean("isPastCouponList");
        Bundle arguments2 = getArguments();
        Serializable serializable = arguments2.getSerializable("couponType");
        if (!(serializable instanceof CouponType)) {
            serializable = null;
        }
        couponType = (CouponType) serializable;
        // A missing or wrong-typed argument is logged and replaced with CASH_COUPON, so couponType
        // is non-null after this method.
        if (couponType == null) {
            AppLogger.getInstance().error("Coupon type is null");
            couponType = CouponType.CASH_COUPON;
        }
    }

    /**
     * The caller shows the loading dialog; the callback's onFinish dismisses it and onSuccess
     * removes the consumed coupon.
     */
    private final void requestRaiseInterest(String couponId) {
        Observable<Response<ConsumeRaiseInterestResponse>> request = this.commonHelper.consumeRaiseInterestCoupon(MapsKt.hashMapOf(TuplesKt.to("couponId", couponId)));
        YqgBaseActivity yqgBaseActivity = this.activity;
        request.subscribe(new ConsumeRaiseInterestCallback(this, yqgBaseActivity));
    }

    /**
     * Routes the consume response back to the fragment; it keeps a reference to the fragment for
     * the life of the request.
     */
    static final class ConsumeRaiseInterestCallback extends ActivityApiCallback<ConsumeRaiseInterestResponse> {
        final CouponListFragment fragment;

        ConsumeRaiseInterestCallback(CouponListFragment couponListFragment, YqgBaseActivity yqgBaseActivity) {
            super(yqgBaseActivity);
            this.fragment = couponListFragment;
        }

        @Override
        public void onSuccess(ConsumeRaiseInterestResponse consumeRaiseInterestResponse) {
            this.fragment.showRaiseInterestResult(consumeRaiseInterestResponse);
        }

        @Override
        public void onFinish() {
            this.fragment.activity.dismissLoadingDialog();
        }
    }

    /**
     * Requests the next page of current coupons of couponType.
     */
    private final void loadCouponPage() {
        CouponType currentType = couponType;
        // Offset is the count already loaded: with 20 coupons in the list this asks for limit 10,
        // offset 20, i.e. the third page.
        Observable<Response<CouponDetailResponse>> request = this.commonHelper.getCouponList(MapsKt.hashMapOf(TuplesKt.to("limit", 10), TuplesKt.to("offset", Integer.valueOf(getCoupons().size())), TuplesKt.to("couponType", currentType != null ? currentType.charCode : null)));
        YqgBaseActivity yqgBaseActivity = this.activity;
        request.subscribe(new CouponPageCallback(this, yqgBaseActivity));
    }

    /**
     * Appends a current-coupon page and clears the load-more flag when the request ends.
     */
    static final class CouponPageCallback extends ActivityApiCallback<CouponDetailResponse> {
        final CouponListFragment fragment;

        CouponPageCallback(CouponListFragment couponListFragment, YqgBaseActivity yqgBaseActivity) {
            super(yqgBaseActivity);
            this.fragment = couponListFragment;
        }

        @Override
        public void onSuccess(CouponDetailResponse couponDetailResponse) {
            this.fragment.appendCoupons(couponDetailResponse);
        }

        @Override
        public void onFinish() {
            // Resetting loadingMore in onFinish lets the scroll listener request again after both
            // success and failure.
            if (this.fragment.loadingMore) {
                this.fragment.loadingMore = false;
            }
            this.fragment.activity.dismissLoadingDialog();
        }
    }

    /**
     * Past coupons use the same paging scheme (10 per page, offset = current list size) but a
     * separate endpoint without a type.
     */
    private final void loadPastCouponPage() {
        Observable<Response<CouponDetailResponse>> request = this.commonHelper.getPastCouponList(10, getCoupons().size());
        YqgBaseActivity yqgBaseActivity = this.activity;
        request.subscribe(new PastCouponPageCallback(this, yqgBaseActivity));
    }

    /**
     * Same as CouponPageCallback but appends through appendFilteredCoupons.
     */
    static final class PastCouponPageCallback extends ActivityApiCallback<CouponDetailResponse> {
        final CouponListFragment fragment;

        PastCouponPageCallback(CouponListFragment couponListFragment, YqgBaseActivity yqgBaseActivity) {
            super(yqgBaseActivity);
            this.fragment = couponListFragment;
        }

        @Override
        public void onSuccess(CouponDetailResponse couponDetailResponse) {
            this.fragment.appendFilteredCoupons(couponDetailResponse);
        }

        @Override
        public void onFinish() {
            this.fragment.activity.dismissLoadingDialog();
            if (this.fragment.loadingMore) {
                this.fragment.loadingMore = false;
            }
        }
    }

    /**
     * Adds one current-coupon page; an empty page marks the end of data without touching the list.
     */
    private final void appendCoupons(CouponDetailResponse couponDetailResponse) {
        if (couponDetailResponse.body.isEmpty()) {
            updateEmptyState();
            noMoreData = true;
            getAdapter().showNoMoreData();
            return;
        }
        // An empty list is refreshed as a whole; otherwise only the new rows are inserted.
        boolean wasEmpty = getCoupons().size() == 0;
        getCoupons().addAll(toCouponDetailList(couponDetailResponse.body));
        if (wasEmpty) {
            getAdapter().notifyDataSetChanged();
        } else {
            // Insert start is the old size: 10 existing plus 10 received gives size 20, so rows 10
            // to 19 are inserted.
            getAdapter().notifyItemRangeInserted(getCoupons().size() - couponDetailResponse.body.size(), couponDetailResponse.body.size());
        }
        updateEmptyState();
        // A page shorter than the limit of 10 means the server has no further pages, e.g. 7 items
        // received ends paging.
        if (couponDetailResponse.body.size() < 10) {
            noMoreData = true;
            getAdapter().showNoMoreData();
        }
    }

    /**
     * Same flow as appendCoupons for past coupons, adding the response body directly.
     */
    private final void appendFilteredCoupons(CouponDetailResponse couponDetailResponse) {
        if (couponDetailResponse.body.isEmpty()) {
            updateEmptyState();
            noMoreData = true;
            getAdapter().showNoMoreData();
            return;
        }
        boolean wasEmpty = getCoupons().size() == 0;
        ArrayList<CouponDetail> couponList = getCoupons();
        List<CouponDetail> list = couponDetailResponse.body;
        couponList.addAll(list);
        if (wasEmpty) {
            getAdapter().notifyDataSetChanged();
        } else {
            getAdapter().notifyItemRangeInserted(getCoupons().size() - couponDetailResponse.body.size(), couponDetailResponse.body.size());
        }
        updateEmptyState();
        if (couponDetailResponse.body.size() < 10) {
            noMoreData = true;
            getAdapter().showNoMoreData();
        }
    }

    /**
     * Only a cast; the same list instance is returned.
     */
    private final List<CouponDetail> toCouponDetailList(List<? extends CouponDetail> list) {
        return (List<CouponDetail>) list;
    }

    /**
     * Toasts the consume result, then removes the tapped coupon from the list, or reloads a page
     * when no coupon is recorded.
     */
    private final void showRaiseInterestResult(ConsumeRaiseInterestResponse consumeRaiseInterestResponse) {
        ToastUtils.showSuccessToast(this.activity, "已将" + consumeRaiseInterestResponse.body + "放入您的可用余额。");
        // Without a recorded coupon the row to remove is unknown, so a page is requested at the
        // current offset under a loading dialog.
        if (selectedCoupon == null) {
            this.activity.showLoadingDialog();
            loadCouponPage();
            return;
        }
        ArrayList<CouponDetail> couponList = getCoupons();
        CouponDetail couponDetail = selectedCoupon;
        // The index is taken before removal so the adapter is told which row disappeared.
        int indexOf = couponList.indexOf(couponDetail);
        ArrayList<CouponDetail> remainingCoupons = getCoupons();
        CouponDetail removedCoupon = selectedCoupon;
        remainingCoupons.remove(removedCoupon);
        getAdapter().notifyItemRemoved(indexOf);
        updateEmptyState();
        selectedCoupon = null;
    }

    /**
     * Switches between the empty placeholder and the list depending on whether any coupons are
     * loaded, and attaches the item click listener.
     */
    private final void updateEmptyState() {
        // The click listener is attached here, so it is in place once the first page response or a
        // removal has been handled.
        getAdapter().setOnCouponItemClickListener(this);
        if (getCoupons().size() == 0) {
            LinearLayout noMoreLayout = getNoMoreLayout();
            if (noMoreLayout != null) {
                ViewUtils.setVisible((View) noMoreLayout, true);
            }
            TextView noMoreTextView = getNoMoreTextView();
            if (noMoreTextView != null) {
                noMoreTextView.setText(isPastCouponList ? "暂无过往优惠券" : "暂无可用");
            }
            TextView descriptionView = getDescriptionView();
            if (descriptionView != null) {
                // 8 is View.GONE and 0 is View.VISIBLE: the description and the past-coupon link
                // are shown only on the current-coupon list.
                descriptionView.setVisibility(isPastCouponList ? 8 : 0);
            }
            TextView checkPastCouponView = getCheckPastCouponView();
            if (checkPastCouponView != null) {
                checkPastCouponView.setVisibility(isPastCouponList ? 8 : 0);
            }
            RecyclerView couponRecyclerView = getCouponRecyclerView();
            if (couponRecyclerView != null) {
                // OVER_SCROLL_NEVER
                couponRecyclerView.setOverScrollMode(2);
            }
            TextView checkPastCouponView2 = getCheckPastCouponView();
            if (checkPastCouponView2 != null) {
                // The link opens the past-coupon screen; the listener is set each time the empty
                // state is shown.
                checkPastCouponView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        CouponListFragment couponListFragment = CouponListFragment.this;
                        couponListFragment.startActivity(new Intent(couponListFragment.requireContext(), CouponListPastActivity.class));
                    }
                });
                return;
            }
            return;
        }
        // With coupons present the placeholder is hidden and over-scroll is allowed only when the
        // content scrolls.
        LinearLayout noMoreLayout2 = getNoMoreLayout();
        if (noMoreLayout2 != null) {
            ViewUtils.setVisible((View) noMoreLayout2, false);
        }
        RecyclerView couponRecyclerView2 = getCouponRecyclerView();
        if (couponRecyclerView2 != null) {
            // OVER_SCROLL_IF_CONTENT_SCROLLS
            couponRecyclerView2.setOverScrollMode(1);
        }
    }

    @Override
    public void onItemClick(int position, CouponDetail couponDetail) {
        if (couponDetail != null) {
            // Stored so showRaiseInterestResult can remove this row after a successful consume.
            selectedCoupon = couponDetail;
            MobclickAgent.onEvent(this.activity, "coupon_detail", this.activity.getUserStatus());
            if (couponDetail.couponType == CouponType.RAISE_INTEREST) {
                showInterestConfirmDialog(couponDetail.raiseInterest, couponDetail.id);
            } else {
                showCouponUseDialog(couponDetail, position);
            }
        }
    }

    private final void showInterestConfirmDialog(BigDecimal raiseInterest, String couponId) {
        // The rate is shown as a percentage rounded half-up (mode 4) to two places: 0.01234
        // becomes 1.234 and then 1.23; a null rate shows as 0.
        new ConfirmDialog.Builder(this.activity).setMessage("是否使用年化" + (raiseInterest == null ? BigDecimal.ZERO : raiseInterest.multiply(new BigDecimal(100)).setScale(2, 4)) + "%的资产加息券？").setNegativeText("取消").setPositiveText("确认").setOnConfirmListener(dialog -> {
            dialog.dismiss();
            this.activity.showLoadingDialog();
            requestRaiseInterest(couponId);
        }).setOnCancelListener(dialog -> {
            dialog.dismiss();
            selectedCoupon = null;
        }).create().show();
    }

    /**
     * Shows name, optional usage description and expiry date; the confirm action depends on the
     * coupon type, and position is kept for removing a bonus coupon after exchange.
     */
    private final void showCouponUseDialog(CouponDetail couponDetail, int position) {
        String message;
        // A null or empty description leaves only the expiry line in the message.
        if (couponDetail.description == null || couponDetail.description.length() == 0) {
            message = "有效期：" + DateFormatUtils.formatDate(couponDetail.timeExpired) + "前使用";
        } else {
            message = "使用说明：" + couponDetail.description + "\n有效期：" + DateFormatUtils.formatDate(couponDetail.timeExpired) + "前使用";
        }
        new ConfirmDialog.Builder(this.activity).setTitle((CharSequence) couponDetail.name).setMessage((CharSequence) message).setPositiveText(couponDetail.couponType == CouponType.BONUS_COUPON ? "立即兑换" : "去使用").setOnConfirmListener(dialog -> {
            dialog.dismiss();
            MobclickAgent.onEvent(this.activity, "coupon_use", this.activity.getUserStatus());
            // Bank coupon types open the product detail for productId, or the main page product
            // tab when there is none.
            if (CouponType.BANK_REWARD_COUPON == couponDetail.couponType || CouponType.BANK_RAISE_INTEREST == couponDetail.couponType) {
                if (couponDetail.productId == null || couponDetail.productId.length() == 0) {
                    openMainPageProductTab();
                    return;
                } else {
                    YZTProductDetailActivity.start(this.activity, couponDetail.productId);
                    return;
                }
            }
            // Any other non-bonus type opens the product detail for productType, or the product
            // tab when productType is missing.
            if (CouponType.BONUS_COUPON != couponDetail.couponType) {
                if (couponDetail.productType == null || couponDetail.productType.length() == 0) {
                    openMainPageProductTab();
                    return;
                } else {
                    openProductDetail(couponDetail);
                    return;
                }
            }
            // Only bonus coupons reach this point; they are exchanged in place and removed from
            // the list on success.
            this.activity.showLoadingDialog();
            String couponId = couponDetail.id;
            exchangeBonusCoupon(couponId, position);
        }).create().show();
    }

    /**
     * The coupon id is sent under the key couponToUserId; the callback carries the list position
     * of the row to remove.
     */
    private final void exchangeBonusCoupon(String couponId, int position) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("couponToUserId", couponId);
        Observable<Response<ExchangeBonusCouponResponse>> request = this.commonHelper.exchangeBonusCoupon(hashMap);
        YqgBaseActivity yqgBaseActivity = this.activity;
        request.subscribe(new ExchangeBonusCouponCallback(this, position, yqgBaseActivity));
    }

    /**
     * On success it toasts the server message and removes the row; on error it only dismisses the
     * loading dialog after the default handling.
     */
    static final class ExchangeBonusCouponCallback extends ActivityApiCallback<ExchangeBonusCouponResponse> {
        final CouponListFragment fragment;
        final int position;

        ExchangeBonusCouponCallback(CouponListFragment couponListFragment, int position, YqgBaseActivity yqgBaseActivity) {
            super(yqgBaseActivity);
            this.fragment = couponListFragment;
            this.position = position;
        }

        @Override
        public void onSuccess(ExchangeBonusCouponResponse exchangeBonusCouponResponse) {
            this.fragment.activity.dismissLoadingDialog();
            Context context = this.fragment.activity;
            ExchangeBonusCouponBody body = exchangeBonusCouponResponse.getBody();
            ToastUtils.showToast(context, body != null ? body.getContent() : null);
            // Removal goes by the position captured when the dialog was shown, not by looking up
            // the coupon.
            this.fragment.getCoupons().remove(this.position);
            this.fragment.getAdapter().notifyItemRemoved(this.position);
            this.fragment.updateEmptyState();
            int size = this.fragment.getCoupons().size();
            int removedPosition = this.position;
            // Rows after the removed one are rebound: removing position 2 from 5 leaves size 4, so
            // rows 2 to 3 are refreshed; removing the last row skips this.
            if (removedPosition != size) {
                this.fragment.getAdapter().notifyItemRangeChanged(removedPosition, this.fragment.getCoupons().size() - this.position);
            }
        }

        @Override
        protected void onError(Throwable throwable, ExchangeBonusCouponResponse exchangeBonusCouponResponse) {
            super.onError(throwable, exchangeBonusCouponResponse);
            this.fragment.activity.dismissLoadingDialog();
        }
    }

    /**
     * The product type is passed as the structuredType extra.
     */
    private final void openProductDetail(CouponDetail couponDetail) {
        Intent intent = new Intent(this.activity, (Class<?>) ProductDetailActivity.class);
        intent.putExtra("structuredType", couponDetail.productType);
        this.activity.startActivity(intent);
    }

    /**
     * Brings the existing main page to the front and asks it to show the product tab.
     */
    private final void openMainPageProductTab() {
        Intent intent = new Intent(this.activity, (Class<?>) MainPageActivity.class);
        intent.putExtra("jumpToProductTab", true);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(603979776);
        this.activity.startActivity(intent);
        // Closes the hosting activity so back does not return to the coupon list.
        this.activity.finish();
    }

    /**
     * Sets up layout, adapter and paging; the scroll listener is the only trigger for pages after
     * the first.
     */
    private final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        RecyclerView couponRecyclerView = getCouponRecyclerView();
        if (couponRecyclerView != null) {
            couponRecyclerView.setLayoutManager(linearLayoutManager);
        }
        RecyclerView couponRecyclerView2 = getCouponRecyclerView();
        if (couponRecyclerView2 != null) {
            couponRecyclerView2.setHasFixedSize(true);
        }
        RecyclerView couponRecyclerView3 = getCouponRecyclerView();
        if (couponRecyclerView3 != null) {
            // First getAdapter call, which creates the adapter around the shared coupon list.
            couponRecyclerView3.setAdapter(getAdapter());
        }
        RecyclerView couponRecyclerView4 = getCouponRecyclerView();
        if (couponRecyclerView4 != null) {
            // Loads the next page once the last item is fully visible while scrolling down
            couponRecyclerView4.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Fires only on a downward scroll (dy > 0) with the last row fully visible, no
                    // request in flight and more data expected; e.g. 10 items with row 9 fully
                    // visible requests offset 10.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && dy > 0 && !loadingMore && !noMoreData) {
                        loadingMore = true;
                        if (isPastCouponList) {
                            loadPastCouponPage();
                        } else {
                            loadCouponPage();
                        }
                    }
                }
            });
        }
    }
}
