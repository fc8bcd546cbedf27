/*
 * Turns a tip containing a placeholder into styled text. The first "*#*" in content is replaced by
 * highlight, which is colored and, when link is a network URL, made clickable through the
 * activity's URL handler. If highlight is empty or null, the marker is just removed.
 */
package com.lanvano.yqg.yqg.models.response;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.utilities.ClickableUrlSpan;

public class BankAccountTips {
    public String link;
    public String content;
    public String highlight;

    /**
     * Returns null if either argument is null. content itself must not be null, because contains
     * is called on it.
     */
    public static SpannableStringBuilder formatSpannableString(final BankAccountTips bindCardTooltips, final YqgBaseActivity baseActivity) {
        if (bindCardTooltips == null || baseActivity == null) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(bindCardTooltips.content);
        if (bindCardTooltips.content.contains("*#*")) {
            // Only the first marker is handled; any later "*#*" stays in the text as is.
            int start = bindCardTooltips.content.indexOf("*#*");
            int end;
            if (!TextUtils.isEmpty(bindCardTooltips.highlight)) {
                // Example: for content "Tap *#* now" with highlight "here", start is 4 and end is
                // 8. Replacing indices 4..6 gives "Tap here now", and the span covers 4..8, which
                // is exactly "here".
                end = start + bindCardTooltips.highlight.length();
                builder = builder.replace(start, start + 3,
                        bindCardTooltips.highlight);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseActivity,
                        R.color.yqg_font_color_15)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // URLUtil.isNetworkUrl accepts only http and https. Any other link leaves the
                // highlight colored but not clickable.
                if (!TextUtils.isEmpty(bindCardTooltips.link) && URLUtil.isNetworkUrl(bindCardTooltips.link)) {
                    ClickableSpan linkClickSpan = new ClickableUrlSpan(baseActivity) {
                        @Override
                        public void onClick(View widget) {
                            baseActivity.handleUrl(bindCardTooltips.link);
                        }
                    };
                    // The click span covers the same range as the color span, so the whole
                    // highlighted word is tappable.
                    builder.setSpan(linkClickSpan, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // With no highlight, the three marker characters are deleted and no span is added.
                builder = builder.replace(start, start + 3, "");
            }
        }
        return builder;
    }
}
