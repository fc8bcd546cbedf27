/*
 * Binds strings into a text view where each run wrapped in a pair of '#' becomes a clickable link
 * without underline, and a tap on any link runs the adapter's single listener. bindItem turns on
 * link movement and sets the text built by buildLinkText. LinkClickSpan extends
 * NoUnderlineClickSpan and reaches the listener through getListener.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.base.BaseAdapter;
import com.lanvano.yqg.adapters.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CloseAdapter extends BaseAdapter<String, BaseViewHolder> {
    private final Function0<Unit> listener;

    public CloseAdapter(Context context, int layoutId, List<String> datum, Function0<Unit> listener) {
        super(context, layoutId, datum);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(datum, "datum");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public final Function0<Unit> getListener() {
        return listener;
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, String item) {
        TextView tv_cancel_error = viewHolder == null ? null : viewHolder.getTextView(R.id.tv_cancel_error);
        if (tv_cancel_error != null) {
            // The link movement method is what routes taps on the text to its ClickableSpan
            // objects.
            tv_cancel_error.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (tv_cancel_error != null) {
            Intrinsics.checkNotNull(item);
            tv_cancel_error.setText(buildLinkText(item));
        }
    }

    private SpannableStringBuilder buildLinkText(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder(StringsKt.replace(str, "#", "", false));
        int index = 0;
        // The reluctant group stops at the next '#', so "#a# and #b#" gives two matches, and
        // DOTALL lets a link run across line breaks.
        Matcher matcher = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL).matcher(str);
        while (matcher.find()) {
            // For "ab#cd#e#fg#" the shown text is "abcdefg". The first match at 2..6 becomes the
            // span 2..4 ("cd"), and the second match at 7..11 becomes 5..7 ("fg").
            int start = matcher.start();
            int end = matcher.end();
            LinkClickSpan linkClickSpan = new LinkClickSpan(this);
            // every earlier match removed two '#' from the displayed text
            builder.setSpan(linkClickSpan, start - index * 2, end - (index * 2) - 2, 33);
            index++;
        }
        return builder;
    }

    abstract class NoUnderlineClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            ds.setColor(ContextCompat.getColor(context, R.color.navy_blue15));
            ds.setUnderlineText(false);
        }
    }
}
