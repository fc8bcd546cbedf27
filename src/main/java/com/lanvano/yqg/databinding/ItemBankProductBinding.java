/*
 * Binds the item_bank_product layout to typed fields for its thirteen child views. inflate
 * inflates the layout without attaching it, adds it to the parent if asked, and passes the new
 * view to bind. bind looks each child up by id in a fixed order and stops at the first one that is
 * missing, throwing an exception that names that id. Once all thirteen are found, it builds the
 * holder with the root cast to ConstraintLayout. The fields are final, so a holder made by bind
 * has every reference set for its whole life.
 */
package com.lanvano.yqg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.TagLayout;

public final class ItemBankProductBinding implements ViewBinding {
   public final Guideline centerVerticalLine;
   public final Group groupAddRate;
   public final ImageView ivActivityLabel;
   public final ImageView ivProductStatus;
   /**
    * Kept private and exposed through getRootView as a ConstraintLayout and through getRoot as a
    * View.
    */
   private final ConstraintLayout rootView;
   public final TagLayout tagProductTitle;
   public final TextView tvAddRate;
   public final TextView tvAddRateUnit;
   public final TextView tvPeriod;
   public final TextView tvPeriodDesc;
   public final TextView tvPeriodUnit;
   public final TextView tvRate;
   public final TextView tvRateDesc;
   public final TextView tvRateUnit;

   /**
    * Private, so every instance comes from bind, which passes in only views it has found.
    */
   private ItemBankProductBinding(ConstraintLayout rootView, Guideline centerVerticalLine, Group groupAddRate, ImageView ivActivityLabel, ImageView ivProductStatus, TagLayout tagProductTitle, TextView tvAddRate, TextView tvAddRateUnit, TextView tvPeriod, TextView tvPeriodDesc, TextView tvPeriodUnit, TextView tvRate, TextView tvRateDesc, TextView tvRateUnit) {
      this.rootView = rootView;
      this.centerVerticalLine = centerVerticalLine;
      this.groupAddRate = groupAddRate;
      this.ivActivityLabel = ivActivityLabel;
      this.ivProductStatus = ivProductStatus;
      this.tagProductTitle = tagProductTitle;
      this.tvAddRate = tvAddRate;
      this.tvAddRateUnit = tvAddRateUnit;
      this.tvPeriod = tvPeriod;
      this.tvPeriodDesc = tvPeriodDesc;
      this.tvPeriodUnit = tvPeriodUnit;
      this.tvRate = tvRate;
      this.tvRateDesc = tvRateDesc;
      this.tvRateUnit = tvRateUnit;
   }

   /**
    * Inflating with attach set to false returns the item view itself rather than the parent, which
    * bind needs as its lookup root. The view is then added by hand when attachToParent is true; in
    * that case parent must be non-null.
    */
   public static ItemBankProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.item_bank_product, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * The view passed in must be the layout's root and a ConstraintLayout. Otherwise the cast in
    * the final constructor call throws, even when all thirteen children are found.
    */
   public static ItemBankProductBinding bind(View view) {
      // Tracks the id being looked up so a missing view can be reported by name.
      int missingId = R.id.center_vertical_line;
      Guideline centerVerticalLine = (Guideline)view.findViewById(R.id.center_vertical_line);
      if (centerVerticalLine != null) {
         missingId = R.id.group_addRate;
         Group groupAddRate = (Group)view.findViewById(R.id.group_addRate);
         if (groupAddRate != null) {
            missingId = R.id.iv_activity_label;
            ImageView ivActivityLabel = (ImageView)view.findViewById(R.id.iv_activity_label);
            if (ivActivityLabel != null) {
               missingId = R.id.iv_product_status;
               ImageView ivProductStatus = (ImageView)view.findViewById(R.id.iv_product_status);
               if (ivProductStatus != null) {
                  missingId = R.id.tag_product_title;
                  TagLayout tagProductTitle = (TagLayout)view.findViewById(R.id.tag_product_title);
                  if (tagProductTitle != null) {
                     missingId = R.id.tv_add_rate;
                     TextView tvAddRate = (TextView)view.findViewById(R.id.tv_add_rate);
                     if (tvAddRate != null) {
                        missingId = R.id.tv_add_rate_unit;
                        TextView tvAddRateUnit = (TextView)view.findViewById(R.id.tv_add_rate_unit);
                        if (tvAddRateUnit != null) {
                           missingId = R.id.tv_period;
                           TextView tvPeriod = (TextView)view.findViewById(R.id.tv_period);
                           if (tvPeriod != null) {
                              missingId = R.id.tv_period_desc;
                              TextView tvPeriodDesc = (TextView)view.findViewById(R.id.tv_period_desc);
                              if (tvPeriodDesc != null) {
                                 missingId = R.id.tv_period_unit;
                                 TextView tvPeriodUnit = (TextView)view.findViewById(R.id.tv_period_unit);
                                 if (tvPeriodUnit != null) {
                                    missingId = R.id.tv_rate;
                                    TextView tvRate = (TextView)view.findViewById(R.id.tv_rate);
                                    if (tvRate != null) {
                                       missingId = R.id.tv_rate_desc;
                                       TextView tvRateDesc = (TextView)view.findViewById(R.id.tv_rate_desc);
                                       if (tvRateDesc != null) {
                                          missingId = R.id.tv_rate_unit;
                                          TextView tvRateUnit = (TextView)view.findViewById(R.id.tv_rate_unit);
                                          if (tvRateUnit != null) {
                                             return new ItemBankProductBinding((ConstraintLayout)view, centerVerticalLine, groupAddRate, ivActivityLabel, ivProductStatus, tagProductTitle, tvAddRate, tvAddRateUnit, tvPeriod, tvPeriodDesc, tvPeriodUnit, tvRate, tvRateDesc, tvRateUnit);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // missingId holds the first id whose lookup returned null. For example, if tv_period is
      // absent, the checks after it never run and the message names tv_period. getResourceName
      // gives the full package:type/entry form.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Returns the same object as getRootView, widened to View for ViewBinding.
    */
   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public ConstraintLayout getRootView() {
      return this.rootView;
   }
}
