/*
 * Centered dialog showing an available balance and a frozen balance, each formatted by
 * MoneyFormatter.format with argument 2. The two amounts are stored in fields. onCreate sets the
 * layout and writes the labels, and updateBalances replaces the amounts and rewrites the labels.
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
import com.lanvano.yqg.utilities.MoneyFormatter;

import java.math.BigDecimal;

public final class BalanceTipsDialog extends AlertDialog {

    private BigDecimal availableBalance;

    private BigDecimal freezeBalance;

    public BalanceTipsDialog(Context context, BigDecimal availableBalance, BigDecimal freezeBalance) {
        super(context);
        // Null arguments fail these Kotlin checks and throw; super(context) has already run, since
        // Java requires it first.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(availableBalance, "availableBalance");
        Intrinsics.checkNotNullParameter(freezeBalance, "freezeBalance");

        this.availableBalance = availableBalance;
        this.freezeBalance = freezeBalance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_balance_tips_dialog);
        // The labels are filled right after setContentView, because updateTexts looks up views
        // from this layout.
        updateTexts();
    }

    /**
     * Each label is a fixed prefix, "可用余额：" for available and "冻结余额：" for frozen, followed by the
     * formatted amount.
     */
    private final void updateTexts() {
        ((TextView) this.findViewById(R.id.tvAvailableBalance)).setText((CharSequence)
                Intrinsics.stringPlus("可用余额：", (Object)MoneyFormatter.format(availableBalance,2)));

        ((TextView) this.findViewById(R.id.tvFreezeBalance)).setText((CharSequence)
                Intrinsics.stringPlus("冻结余额：", (Object)MoneyFormatter.format(freezeBalance,2)));

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Width is 80% of the display, so a 1080-pixel-wide screen gives an 864-pixel dialog.
        int width =(int) (0.8 * getContext().getResources().getDisplayMetrics().widthPixels);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(width, height);
            // Clearing these flags lets the window take focus and show the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The screen behind is dimmed to half.
            params.dimAmount = 0.5F;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.ConfirmDialogAnimation);
        }
        // Back press and an outside tap both close the dialog.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * The labels are rewritten at once, so this relies on onCreate having set the layout.
     */
    public final void updateBalances(BigDecimal availableBalance, BigDecimal freezeBalance) {
        Intrinsics.checkNotNullParameter(availableBalance, "availableBalance");
        Intrinsics.checkNotNullParameter(freezeBalance, "freezeBalance");
        this.availableBalance = availableBalance;
        this.freezeBalance = freezeBalance;
        this.updateTexts();
    }

}
