/*
 * Explains why a permission is needed before it is requested. The content and scene description
 * come from a PermissionTips model, and segments wrapped in '#' are shown bold in a dark color.
 * The permission row and the scene line are hidden when their text is null or empty. Cancel and
 * confirm buttons forward to optional listeners without dismissing the dialog. Once attached, the
 * window is sized to 80% of the display width and dimmed, and it cannot be closed by the back key
 * or an outside touch.
 */
package com.lanvano.yqg.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.lanvano.yqg.R;
import com.lanvano.yqg.models.PermissionTips;
import com.lanvano.yqg.utilities.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PermissionTipsDialog extends AlertDialog {
    private PermissionTips tips;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public PermissionTipsDialog(Context context, PermissionTips tips) {
        super(context);
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_permission_dialog);
        this.bindViews();
    }

    /**
     * The views are looked up after setContentView in onCreate, because findViewById needs the
     * inflated layout.
     */
    private final void bindViews() {
        TextView textView = (TextView)this.findViewById(R.id.content);
        // getContent must not be null, because setHighlightedText calls replace on it.
        this.setHighlightedText(textView, this.tips.getContent());
        LinearLayout llPermission = (LinearLayout)this.findViewById(R.id.llPermission);
        CharSequence text = this.tips.getPermission();
        // Null and empty both hide the whole permission row.
        boolean visible = !(text == null || text.length() == 0);
        ViewUtils.setVisible(llPermission, visible);

        TextView sceneDescView = (TextView)this.findViewById(R.id.tvSceneDesc);
        text = this.tips.getScenesDesc();
        visible = !(text == null || text.length() == 0);
        ViewUtils.setVisible(sceneDescView, visible);

        // The permission name is shown as plain text, without '#' handling.
        TextView permissionNameView = (TextView)this.findViewById(R.id.tvPermissionName);
        permissionNameView.setText(this.tips.getPermission());
        textView = (TextView)this.findViewById(R.id.tvSceneDesc);
        this.setHighlightedText(textView, this.tips.getScenesDesc());

        Button button = (Button)this.findViewById(R.id.btnCancel);
        final PermissionTipsDialog dialog = this;
        // Captures the dialog so the static handler receives it.
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onCancelClick(dialog, view);
            }
        });

        button = (Button)this.findViewById(R.id.btnConfirm);
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onConfirmClick(dialog, view);
            }
        });
    }

    /**
     * Neither handler dismisses the dialog; with no listener set, a tap does nothing.
     */
    private static final void onCancelClick(PermissionTipsDialog dialog, View view) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel(dialog);
        }

    }

    private static final void onConfirmClick(PermissionTipsDialog dialog, View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm(dialog);
        }

    }

    // Strips the '#' markers and renders each #...# section bold in a dark color
    private final void setHighlightedText(TextView target, String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                text.replace("#", ""));

        // Matches are found in the original text but spans are placed in the stripped copy. Each
        // earlier match removed two '#', hence the i*2 shift, and the current match's own two
        // markers give the extra -2 on end. For "a#bc#d#e#", the stripped text is "abcde". The
        // first match 1..5 becomes span 1..3, "bc"; the second match 6..9 with i=1 becomes span
        // 4..5, "e". The non-greedy group pairs each '#' with the next one, and DOTALL lets a
        // segment span line breaks.
        Matcher matcher = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL).matcher(text);
        int i = 0;

        while(matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start - i * 2, end - i * 2 - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#242533")), start - i * 2, end - i * 2 - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ++i;
        }

        // With a null view the text is still built but not shown.
        if (target != null) {
            target.setText(spannable);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout((int)(this.getContext().getResources().getDisplayMetrics().widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            window.clearFlags(131080);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5F;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.ConfirmDialogAnimation);
        }

        // Back key and outside touch are both disabled, so only the listeners' code can close the
        // dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Listeners are read at click time, so they can be set before or after show.
     */
    public final void setCancelListener(CancelListener cancelClickListener) {
        this.cancelListener = cancelClickListener;
    }

    public final void setConfirmListener(ConfirmListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
    }

    public interface ConfirmListener {
        void onConfirm(PermissionTipsDialog dialog);
    }

    public interface CancelListener {
        void onCancel(PermissionTipsDialog dialog);
    }
}
