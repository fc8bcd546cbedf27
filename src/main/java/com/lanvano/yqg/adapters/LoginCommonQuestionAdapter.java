/*
 * Shows login help questions, each row setting a question title and its answer from a
 * LoginCommonResponse.DataLists item.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;
import com.lanvano.yqg.models.response.LoginCommonResponse;

import java.util.List;

public final class LoginCommonQuestionAdapter extends BaseAdapter<LoginCommonResponse.DataLists, BaseViewHolder> {

    public LoginCommonQuestionAdapter(Context context, int layoutId, List<LoginCommonResponse.DataLists> datum) {
        super(context, layoutId, datum);
        // A null context or list fails here with an exception, after BaseAdapter has already
        // received them.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(datum, "datum");
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, LoginCommonResponse.DataLists item) {
        // Binding with a null holder or item throws instead of leaving the row blank.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        viewHolder.getTextView(R.id.tv_question_title).setText(item.getQuestion());
        viewHolder.getTextView(R.id.tv_question_answer).setText(item.getAnswer());
    }

}
