/*
 * Shows coupon usage instructions loaded from a remote config entry. onCreate binds the
 * RecyclerView to a lazily built adapter over a shared list of ContentBean items, calls loadData,
 * and then fetches the config URL with a CouponListCallback. The static accessors expose that list
 * and adapter, so a callback can append entries and refresh the view.
 */
package com.lanvano.yqg.yqg.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.adapters.CouponInstructionsAdapter;
import com.lanvano.yqg.yqg.models.CouponListResponse;

import java.util.ArrayList;

public final class CouponInstructionsActivity extends YqgBaseActivity {

  /**
   * The adapter keeps the same list instance that getContentList returns, so items added to that
   * list appear after notifyDataSetChanged.
   */
  private final Lazy adapter$delegate = LazyKt.lazy(
      () -> new CouponInstructionsAdapter(this, R.layout.layout_coupon_instructions_item, getContentList()));

  /**
   * One list is created empty on first access and then filled in place.
   */
  private final Lazy contentList$delegate = LazyKt.lazy(EmptyContentListFactory.INSTANCE);

  public static final ArrayList getContents(CouponInstructionsActivity activity) {
    return activity.getContentList();
  }

  public static final CouponInstructionsAdapter getAdapterOf(CouponInstructionsActivity activity) {
    return activity.getAdapter();
  }

  private final CouponInstructionsAdapter getAdapter() {
    return (CouponInstructionsAdapter) adapter$delegate.getValue();
  }

  private final ArrayList<CouponListResponse.ContentBean> getContentList() {
    return (ArrayList) contentList$delegate.getValue();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coupon_instructions);
    // The list view is bound before the request is sent, so fetched items have an adapter ready to
    // show them.
    handleUnauthorized();
    loadData();
    relaunchMainPage();
  }

  private void relaunchMainPage() {
    // The request URL is the base server URL from appConfig with a fixed general-config path
    // appended.
    apiService.fetchConfig(appConfig.serverUrls.getBaseUrl()
        + "/mayuri/api/web-cms/general-config/YQG.DATA.MOBILE.COUPON").subscribe(new CouponListCallback(this));
  }

  private void handleUnauthorized() {
    ((RecyclerView) findViewById(R.id.rlCouponList)).setLayoutManager(new LinearLayoutManager(this));
    ((RecyclerView) findViewById(R.id.rlCouponList)).setAdapter(getAdapter());
  }

}
