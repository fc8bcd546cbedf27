/*
 * Shows a list of text items from the close-tip endpoint and lets the user go on to
 * CloseStepConfirmActivity. onCreate wires the RecyclerView and the confirm button, shows loading,
 * then requests the tip. CloseTipSubscriber passes the response back through dispatchCloseTip,
 * which appends to the content list the adapter reads and reveals the title and the confirm
 * button. If the confirm screen returns RESULT_OK for this screen's request code, this screen also
 * finishes with RESULT_OK.
 */
package com.lanvano.yqg.account;

import android.content.Context;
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
import com.lanvano.yqg.adapters.CloseAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.CloseTipResponse;
import com.lanvano.yqg.utilities.ActivityNavigator;
import com.lanvano.yqg.utilities.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class CloseStepTwoActivity
  extends YqgBaseActivity
  implements Function0<Unit>
{
  /**
   * Created on the first getValue, which happens in startScreenshotListening. The adapter gets the
   * same list instance that showCloseTip later appends to, so notifyDataSetChanged is enough to
   * show the new rows. The activity itself is passed as the adapter's Function0 callback.
   */
  private final Lazy<CloseAdapter> adapter = LazyKt.lazy((Function0)new Function0<CloseAdapter>()
  {
    
    public final CloseAdapter createAdapter()
    {
      return new CloseAdapter((Context)CloseStepTwoActivity.this, R.layout.layout_common_text_item, (List)CloseStepTwoActivity.accessContentList(CloseStepTwoActivity.this), (Function0)CloseStepTwoActivity.this);
    }
    
    public CloseAdapter invoke()
    {
      return createAdapter();
    }
  });
  /**
   * Both the launch in onConfirmClick and the check in onActivityResult read this field, which is
   * how a result is matched to the confirm screen.
   */
  private final int requestCode = 10002;
  /**
   * Holds one empty list per activity, built on first use. Every reader goes through goToRelogin,
   * so they all share that list.
   */
  private final Lazy<ArrayList<String>> contentList = LazyKt.lazy((Function0)EmptyContentListProvider.INSTANCE);
  
  // Gives the adapter factory access to the content list
  public static final ArrayList<String> accessContentList(CloseStepTwoActivity activity)
  {
    return activity.goToRelogin();
  }
  
  public static final void dispatchCloseTip(CloseStepTwoActivity activity, CloseTipResponse response)
  {
    activity.showCloseTip(response);
  }
  
  /**
   * Runs when the adapter calls back through Function0. It delegates to spanStopTime, whose body
   * here is empty.
   */
  public Unit invoke()
  {
    spanStopTime();
    return Unit.INSTANCE;
  }
  
  private final CloseAdapter fetchUserInfo()
  {
    return adapter.getValue();
  }
  
  private final ArrayList<String> goToRelogin()
  {
    return (ArrayList)contentList.getValue();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_close_step_two);
    startScreenshotListening();
    showLoading();
    // Loading stays visible until CloseTipSubscriber.onComplete dismisses it.
    handleUnauthorized();
  }
  
  private final void handleUnauthorized()
  {
    apiService.getCloseTip().subscribe((io.reactivex.Observer)new CloseTipSubscriber(this));
  }
  
  private final void showCloseTip(CloseTipResponse response)
  {
    // A null response or a null body skips both blocks below, leaving the title, the list and the
    // confirm button untouched.
    CloseTipResponse.CloseTipBean tip = response == null ? null : response.getBody();
    if (tip != null)
    {
      String title = tip.getTitle();
      if (title != null)
      {
        TextView titleView = (TextView)findViewById(R.id.tvCancelTitle);
        ViewUtils.setVisible(titleView, true);
        titleView.setText(title);
      }
    }
    if (tip != null)
    {
      ArrayList<String> contents = tip.getContents();
      if (contents != null)
      {
        // Contents are appended, not replaced. The confirm button appears whenever contents is
        // non-null, even for an empty list that adds no rows.
        goToRelogin().addAll(contents);
        fetchUserInfo().notifyDataSetChanged();
        Button confirmButton = (Button)findViewById(R.id.btnConfirm);
        ViewUtils.setVisible(confirmButton, true);
      }
    }
  }
  
  private final void startScreenshotListening()
  {
    ((RecyclerView)findViewById(R.id.rlCancelContent)).setLayoutManager(new LinearLayoutManager((Context)this));
    ((RecyclerView)findViewById(R.id.rlCancelContent)).setAdapter(fetchUserInfo());
    ((Button)findViewById(R.id.btnConfirm)).setOnClickListener(view -> onConfirmClick(this, view));
  }
  
  /**
   * Static and taking the activity so the click lambda can forward to it. A fast second tap
   * returns here, before the analytics event or the navigation.
   */
  private static final void onConfirmClick(CloseStepTwoActivity activity, View view)
  {
    if (YqgBaseActivity.isFastDoubleClick()) {
      return;
    }
    MobclickAgent.onEvent(activity, "cancelaccount_next", activity.getLoginState());
    // Starts the confirm screen with no extras, under this screen's request code.
    ActivityNavigator.startActivityForResult(activity, CloseStepConfirmActivity.class, activity.requestCode, new Pair[0]);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK. Any other result or request code leaves this screen open.
    if ((requestCode == this.requestCode) && (resultCode == -1))
    {
      setResult(-1);
      finish();
    }
  }
  
  public void spanStopTime() {}
}
