/*
 * Binds ShareActivity's layout views into its fields and routes their clicks to its methods. bind
 * must run after the activity's content view is set, so that each id lookup finds its view; unbind
 * clears the fields afterwards. Six clickable views each get a DebouncingOnClickListener that
 * calls the matching method on the target, and three views are only stored. findRequiredView fails
 * on a missing id and castView fails on a wrong view type, and the quoted string names the field
 * or method in that error.
 */
package com.lanvano.YqgAndroid.activities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

/**
 * The type bound T lets the listeners call ShareActivity's protected click methods and assign its
 * package-visible fields.
 */
public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  /**
   * The one local variable `view` is reused across blocks, so each block finds a view, casts it
   * into its field and then attaches the listener to that same view. Moving a setOnClickListener
   * call past the next findRequiredView would attach it to the wrong view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_share_moment, "field 'llShareMoment' and method 'shareToMoment'");
    target.llShareMoment = finder.castView(view, R.id.ll_share_moment, "field 'llShareMoment'");
    // Debouncing drops a second click that comes before the first has been handled, so a quick
    // double tap does not send two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareToMoment();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_wechat, "field 'llShareWechat' and method 'shareToWechat'");
    target.llShareWechat = finder.castView(view, R.id.ll_share_wechat, "field 'llShareWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareToWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_weibo, "field 'llShareWeibo' and method 'shareToWeibo'");
    target.llShareWeibo = finder.castView(view, R.id.ll_share_weibo, "field 'llShareWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareToWeibo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_show_operation_detail, "field 'llShowOperationDetail' and method 'showOperationDetail'");
    target.llShowOperationDetail = finder.castView(view, R.id.ll_show_operation_detail, "field 'llShowOperationDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showOperationDetail();
      }
    });
    // Gets no listener because this panel only changes visibility when showOperationDetail is
    // called from its toggle row.
    target.llOperationDetail = finder.castView(finder.findRequiredView(source, R.id.ll_operation_detail, "field 'llOperationDetail'"), R.id.ll_operation_detail, "field 'llOperationDetail'");
    target.cvShare = finder.castView(finder.findRequiredView(source, R.id.cv_share, "field 'cvShare'"), R.id.cv_share, "field 'cvShare'");
    view = finder.findRequiredView(source, R.id.tv_background, "field 'tvBackground' and method 'clickBackground'");
    target.tvBackground = finder.castView(view, R.id.tv_background, "field 'tvBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickBackground();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.close();
      }
    });
    // This is the arrow icon that showOperationDetail rotates.
    target.ivShareDetail = finder.castView(finder.findRequiredView(source, R.id.iv_share_detail, "field 'ivShareDetail'"), R.id.iv_share_detail, "field 'ivShareDetail'");
  }

  /**
   * Only the nine view fields are nulled. A click handler that reads a field after this, such as
   * showOperationDetail reading llOperationDetail, would then hit a null reference.
   */
  @Override public void unbind(T target) {
    target.llShareMoment = null;
    target.llShareWechat = null;
    target.llShareWeibo = null;
    target.llShowOperationDetail = null;
    target.llOperationDetail = null;
    target.cvShare = null;
    target.tvBackground = null;
    target.ivClose = null;
    target.ivShareDetail = null;
  }
}
