/*
 * Forwards a failure to the request callback's onError only when the response carries a status, a
 * callback is set and shouldNotify allows it. Unlike ErrorStatusCallback, it passes the status on
 * unchanged.
 */
package com.lanvano.yqg.network;

import com.lanvano.bananalibrary.network.ApiObserver;
import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.YqgBaseResponse;

public abstract class ResponseCallback<T extends YqgBaseResponse>
    extends ApiObserver<T> {
  public ResponseCallback(RequestCallback requestCallback) {
    super(requestCallback);
  }

  @Override
  protected void onFailure(Throwable error, T response) {
    super.onFailure(error, response);
    if (response!=null&&response.status!=null) {
      if (shouldNotify() && callback != null) {
        callback.onError(response, error);
      }
    }
  }
}
