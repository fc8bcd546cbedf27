/*
 * Centered dialog that shows one tip string with no dimming behind it. onCreate sets the layout
 * and writes the tip; onAttachedToWindow sizes and styles the window.
 */
package com.lanvano.yqg.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.R;

public final class CommonTipsDialog extends AlertDialog {

    private String tips;

    public CommonTipsDialog(Context context, String tips) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // A null tips string fails this check and throws.
        Intrinsics.checkNotNullParameter(tips, "tips");

        this.tips = tips;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_tips_dialog);
        bindTips();
    }

    /**
     * The tip goes into the view with id tvAvailableBalance in the common tips layout.
     */
    private final void bindTips() {
        ((TextView) this.findViewById(R.id.tvAvailableBalance)).setText((CharSequence)
                tips);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Width is 80% of the display width, and height wraps the content.
        int width =(int) (0.8 * getContext().getResources().getDisplayMetrics().widthPixels);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(width, height);
            // Clearing FLAG_DIM_BEHIND and setting dimAmount to zero keep the screen behind
            // undimmed, unlike BalanceTipsDialog. The focus flags are cleared so the window can
            // show the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.f;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.ConfirmDialogAnimation);
        }
        // Back press and an outside tap both close the dialog.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

}
