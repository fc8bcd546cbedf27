/*
 * View binding for the view_trade_rules_common layout: a LinearLayout root with three top and
 * three bottom TextViews and no footer. inflate creates the tree and passes it to bind, which
 * resolves every child by id before the binding exists, so a built binding never holds a null
 * view.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lanvano.yqg.R;

public final class ViewTradeRulesCommonBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView tvBottomText1;
   public final TextView tvBottomText2;
   public final TextView tvBottomText3;
   public final TextView tvTopText1;
   public final TextView tvTopText2;
   public final TextView tvTopText3;

   private ViewTradeRulesCommonBinding(LinearLayout rootView, TextView tvBottomText1, TextView tvBottomText2, TextView tvBottomText3, TextView tvTopText1, TextView tvTopText2, TextView tvTopText3) {
      this.rootView = rootView;
      this.tvBottomText1 = tvBottomText1;
      this.tvBottomText2 = tvBottomText2;
      this.tvBottomText3 = tvBottomText3;
      this.tvTopText1 = tvTopText1;
      this.tvTopText2 = tvTopText2;
      this.tvTopText3 = tvTopText3;
   }

   public static ViewTradeRulesCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so the returned view is the layout's own root, not the parent;
      // the parent is added to by hand below and must be non-null when attachToParent is true.
      View view = inflater.inflate(R.layout.view_trade_rules_common, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Each lookup first records its id in missingId and nests the next lookup inside the success
    * branch. For example, if only tv_top_text2 is missing, the five earlier lookups succeed and
    * the exception names tv_top_text2.
    */
   public static ViewTradeRulesCommonBinding bind(View view) {
      int missingId = R.id.tv_bottom_text1;
      TextView tvBottomText1 = (TextView)view.findViewById(R.id.tv_bottom_text1);
      if (tvBottomText1 != null) {
         missingId = R.id.tv_bottom_text2;
         TextView tvBottomText2 = (TextView)view.findViewById(R.id.tv_bottom_text2);
         if (tvBottomText2 != null) {
            missingId = R.id.tv_bottom_text3;
            TextView tvBottomText3 = (TextView)view.findViewById(R.id.tv_bottom_text3);
            if (tvBottomText3 != null) {
               missingId = R.id.tv_top_text1;
               TextView tvTopText1 = (TextView)view.findViewById(R.id.tv_top_text1);
               if (tvTopText1 != null) {
                  missingId = R.id.tv_top_text2;
                  TextView tvTopText2 = (TextView)view.findViewById(R.id.tv_top_text2);
                  if (tvTopText2 != null) {
                     missingId = R.id.tv_top_text3;
                     TextView tvTopText3 = (TextView)view.findViewById(R.id.tv_top_text3);
                     if (tvTopText3 != null) {
                        // The root is cast to LinearLayout; a root of any other type throws
                        // ClassCastException.
                        return new ViewTradeRulesCommonBinding((LinearLayout)view, tvBottomText1, tvBottomText2, tvBottomText3, tvTopText1, tvTopText2, tvTopText3);
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public View getRoot() {
      // Both getRoot and getRootView hand back the one root stored by the constructor.
      return this.getRootView();
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }
}
