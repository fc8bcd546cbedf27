/*
 * Shows coupon instructions as rows of a title and its answer, read from
 * CouponListResponse.ContentBean items. The constructor passes the context, layout id and list to
 * BaseAdapter, then rejects a null context or list with an exception.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.models.response.CouponListResponse;

import java.util.ArrayList;

public final class CouponInstructionsAdapter extends BaseAdapter<CouponListResponse.ContentBean, BaseViewHolder> {

    private final Context context2;
    private final int layoutId2;
    private final ArrayList<CouponListResponse.ContentBean> items2;

    public CouponInstructionsAdapter(Context context2, int layoutId2, ArrayList<CouponListResponse.ContentBean> items2) {
        super(context2, layoutId2, items2);
        Intrinsics.checkNotNullParameter(context2, "content");
        Intrinsics.checkNotNullParameter(items2, "date");
        this.context2 = context2;
        this.layoutId2 = layoutId2;
        this.items2 = items2;
    }

    @Override
    protected void bindItem(BaseViewHolder viewhoder, CouponListResponse.ContentBean data) {
        // A null holder skips both texts. A null data item sets both text views to null, which
        // TextView shows as empty text.
        TextView couponTittle = viewhoder == null ? null : viewhoder.getTextView(R.id.tv_coupon);
        if (couponTittle != null) { couponTittle.setText(data == null ? null : data.getTitle()); }
        TextView couponContent = viewhoder == null ? null : viewhoder.getTextView(R.id.tv_coupon_content);
        if (couponContent != null) { couponContent.setText(data == null ? null : data.getAnswer()); }
    }
}
