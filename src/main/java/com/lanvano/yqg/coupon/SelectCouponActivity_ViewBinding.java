/*
 * Fills SelectCouponActivity's rvCoupon and tvNoMore from the source view, and fails if either id
 * is absent or has the wrong type. unbind clears both fields and the target, and a second call
 * throws.
 */
package com.lanvano.yqg.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class SelectCouponActivity_ViewBinding implements Unbinder {
   private SelectCouponActivity target;

   public SelectCouponActivity_ViewBinding(SelectCouponActivity target, View source) {
      this.target = target;
      target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
      target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
   }

   /**
    * Clearing target first makes each later unbind call hit the null check and throw.
    */
   @Override
   public void unbind() {
      SelectCouponActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.rvCoupon = null;
         target.tvNoMore = null;
      }
   }
}
