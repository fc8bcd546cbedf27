/*
 * Shows the first account-closing screen, which lists reasons that block closing or, when there
 * are none, offers an apply button. onCreate binds the RecyclerView to a lazily built adapter over
 * a shared tip list and renders the tips passed in the "closeTips" intent extra. renderTips
 * switches the screen between the two modes and binds the confirm button either to finishing or to
 * opening CloseStepTwoActivity for a result. A RESULT_OK from that step finishes this screen with
 * RESULT_OK too, and one other result reloads data and sends checkForClose with a
 * CloseCheckCallback.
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
import com.lanvano.yqg.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 注销引导页
 */
public final class CloseStepOneActivity extends YqgBaseActivity implements Function0<Unit> {

  /**
   * The adapter is built on first use and is given the same list instance that getTipList returns,
   * so later changes to that list appear after notifyDataSetChanged; this activity is passed as
   * its Function0.
   */
  private final Lazy adapter$delegate = LazyKt.lazy(
      () -> new CloseAdapter(this, R.layout.layout_common_text_item, getTipList(), this));

  /**
   * Holds one ArrayList that is created empty on first access, then cleared and refilled in place
   * rather than replaced, because the adapter keeps the reference.
   */
  private final Lazy tipList$delegate = LazyKt.lazy(TipsEmptyListFactory.INSTANCE);

  /**
   * Marks the CloseStepTwoActivity launch so onActivityResult can tell its result apart from
   * others.
   */
  private final int requestCode = 10001;

  /**
   * Static entry point that lets code outside the instance render a new tip list.
   */
  public static final void renderTipsOf(CloseStepOneActivity activity, ArrayList list) {
    activity.renderTips(list);
  }

  /**
   * Runs when this object is called as the Function0 handed to the adapter; it delegates to
   * lockScreenIfNeeded and returns Unit.
   */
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
    setContentView(R.layout.activity_close_step_one);

    // Runs after setContentView because it looks up views by id, and findViewById returns null
    // before a layout is set.
    handleUnauthorized();
  }

  private void handleUnauthorized() {
    ((RecyclerView) findViewById(R.id.rlCancelContent)).setLayoutManager(new LinearLayoutManager(this));
    ((RecyclerView) findViewById(R.id.rlCancelContent)).setAdapter(getAdapter());
    //获取后台返回值
    ArrayList<String> temp =
        getIntent().getStringArrayListExtra("closeTips");
    // A missing or empty extra is valid input and leads to the apply prompt rather than to the
    // blocked list.
    renderTips(temp);
  }

  private void startScreenshotObserver() {
    //获取最新提示
    //判断注销条件
    apiService.checkForClose().subscribe(new CloseCheckCallback(this));
  }

  private void renderTips(ArrayList<String> temp) {
    // Null and empty are treated alike: either takes the else branch, which hides the list and
    // shows the apply prompt. For example, an extra holding two reasons shows both rows and turns
    // the button into a plain close button.
    if (temp != null && !temp.isEmpty()) {
      ((TextView) findViewById(R.id.tvCancelTitle)).setText("由于以下原因，您的账号无法注销：");
      ViewUtils.setVisible(findViewById(R.id.rlCancelContent), true);
      ViewUtils.setVisible(findViewById(R.id.llCancelSuccess), false);
      ViewUtils.setVisible(findViewById(R.id.tvCancelError), false);

      // Tips replace the contents of the shared list, so the adapter has to be notified afterwards.
      getTipList().clear();
      getTipList().addAll(temp);
      getAdapter().notifyDataSetChanged();
      ((Button) findViewById(R.id.btnConfirm)).setText("确认");
      ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(this::onCloseClick);
    } else {
      ((TextView) findViewById(R.id.tvCancelTitle)).setText("为了您的账号、财产安全，注销前星河钱包将进行以下验证：");
      ViewUtils.setVisible(findViewById(R.id.rlCancelContent), false);
      ViewUtils.setVisible(findViewById(R.id.llCancelSuccess), true);
      ViewUtils.setVisible(findViewById(R.id.tvCancelError), true);
      ((Button) findViewById(R.id.btnConfirm)).setText("申请注销");
      ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(this::onApplyClick);
    }
    // Reached in both branches, so the button becomes visible only after its text and click
    // handler are set.
    ViewUtils.setVisible(findViewById(R.id.btnConfirm), true);
  }

  //申请注销的点击
  private void onApplyClick(View view) {
    // When isFastClick reports true, the tap does nothing.
    if (isFastClick())
      return;
    MobclickAgent.onEvent(this, "cancelaccount_apply", getUserStatus());
    // Opens step two for a result under requestCode; the empty Pair array passes no extras.
    ActivityNavigator.startActivityForResult(this, CloseStepTwoActivity.class, requestCode, new Pair[0]);
  }

  //关闭当前页面
  private void onCloseClick(View view) {
    if (isFastClick())
      return;
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from step two is passed up with setResult and finishes this screen, so a
    // caller that started it for a result learns that the flow completed.
    if (requestCode == this.requestCode && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
      return;
    }

    // For request code 1037 with result code 2001, the screen reloads its data and then asks the
    // server again whether the account can be closed.
    if (requestCode == 1037 && resultCode == 2001) {
      loadData();
      startScreenshotObserver();
    }
  }

  public void lockScreenIfNeeded() {
  }

}
