/*
 * Receives the close-tip response for CloseStepTwoActivity: success hands it to the activity
 * through dispatchCloseTip, and completion dismisses the activity's loading after the base
 * callback's own handling.
 */
package com.lanvano.yqg.account;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.CloseTipResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class CloseTipSubscriber
  extends ErrorStatusCallback<CloseTipResponse>
{
  final CloseStepTwoActivity activity;
  
  CloseTipSubscriber(CloseStepTwoActivity activity)
  {
    super((RequestCallback)activity);
    this.activity = activity;
  }
  
  public void onComplete()
  {
    super.onComplete();
    activity.dismissLoading();
  }
  
  public void onSuccess(CloseTipResponse response)
  {
    CloseStepTwoActivity.dispatchCloseTip(activity, response);
  }
}
