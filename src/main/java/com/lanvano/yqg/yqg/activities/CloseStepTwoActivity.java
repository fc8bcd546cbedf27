/*
 * Shows the second account-closing screen, whose title and terms come from the server. onCreate
 * binds the RecyclerView, adapter and next-button handler, calls loadData, and then requests
 * getCloseTip with a CloseTipsCallback; renderResponse fills the title and the shared tip list
 * from such a response. The next button opens CloseStepConfirmActivity for a result, and a
 * RESULT_OK from it is passed up with setResult before this screen finishes, which lets
 * CloseStepOneActivity finish as well.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.adapters.CloseAdapter;
import com.lanvano.yqg.yqg.models.CloseTipResponse;
import com.lanvano.yqg.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 注销条款页
 */
public final class CloseStepTwoActivity extends YqgBaseActivity implements Function0<Unit> {

  /**
   * The adapter is built lazily and backed by the same list that getTipList returns, with this
   * activity passed as its Function0.
   */
  private final Lazy adapter$delegate = LazyKt.lazy(
      () -> new CloseAdapter(this, R.layout.layout_common_text_item, getTipList(), this));

  /**
   * Marks the CloseStepConfirmActivity launch in onActivityResult.
   */
  private final int requestCode = 10002;

  /**
   * Starts as an empty ArrayList on first access; renderResponse appends to it in place.
   */
  private final Lazy tipList$delegate = LazyKt.lazy(ContentEmptyListFactory.INSTANCE);

  /**
   * Static hook that forwards a response to the private renderResponse.
   */
  public static final void renderResponseOf(CloseStepTwoActivity activity, CloseTipResponse response) {
    activity.renderResponse(response);
  }

  @Override public Unit invoke() {
    lockScreenIfNeeded();
    return Unit.INSTANCE;
  }

  private final CloseAdapter getAdapter() {
    return (CloseAdapter) adapter$delegate.getValue();
  }

  private final ArrayList<String> getTipList() {
    return (ArrayList) tipList$delegate.getValue();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_close_step_two);
    // Views and the button handler are bound before the request is sent, so they exist before any
    // response is rendered.
    startScreenshotObserver();
    loadData();
    handleUnauthorized();
  }

  private void handleUnauthorized() {
    //界面上方标题文本以及body文本获取
    apiService.getCloseTip().subscribe(new CloseTipsCallback(this));
  }

  private void renderResponse(CloseTipResponse response) {
    // Each level may be null; a null response, body or title leaves the title view as it was.
    String tipTitle = response == null
        ? null
        : response.getBody() == null ? null : response.getBody().getTitle();
    if (tipTitle != null) {
      ViewUtils.setVisible(findViewById(R.id.tvCancelTitle), true);
      ((TextView) findViewById(R.id.tvCancelTitle)).setText(tipTitle);
    }

    ArrayList<String> tipContent =
        response == null ? null : response.getBody() == null ? null : response.getBody().getContents();
    // Contents are appended rather than replacing the list, so a second response would add its
    // rows after the first. The confirm button is made visible only here, when contents are
    // present.
    if (tipContent != null) {
      getTipList().addAll(tipContent);
      getAdapter().notifyDataSetChanged();

      ViewUtils.setVisible(findViewById(R.id.btnConfirm), true);
    }
  }

  private void startScreenshotObserver() {

    ((RecyclerView) findViewById(R.id.rlCancelContent)).setLayoutManager(new LinearLayoutManager(this));
    ((RecyclerView) findViewById(R.id.rlCancelContent)).setAdapter(getAdapter());
    ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(this::onNextClick);
  }

  private void onNextClick(View view) {
    // When isFastClick returns true, the tap does nothing.
    if (isFastClick())
      return;
    MobclickAgent.onEvent(this, "cancelaccount_next", getUserStatus());
    ActivityNavigator.startActivityForResult(this, CloseStepConfirmActivity.class, requestCode, new Pair[0]);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other result, including a cancel, keeps this screen open.
    if (requestCode == this.requestCode && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  public void lockScreenIfNeeded() {
  }

}
