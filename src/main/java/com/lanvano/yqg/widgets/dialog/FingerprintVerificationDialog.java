/*
 * Shows a non-cancellable prompt while fingerprint verification runs. It inflates its layout,
 * forwards taps on the cancel text to an optional CancelListener, and sizes itself to 80% of the
 * display width once attached. Callers set the listener with the chained setter and call
 * showFingerprintError after a failed match, which replaces the hint text and shakes it sideways.
 */
package com.lanvano.yqg.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.lanvano.yqg.R;

public final class FingerprintVerificationDialog extends AlertDialog {
    private CancelListener listener;

    public FingerprintVerificationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured so the anonymous click listener can pass the dialog, since `this` inside it
        // would refer to the listener.
        final FingerprintVerificationDialog dialog = this;
        this.setContentView(R.layout.layout_figerprint_dialog);
        ((TextView)this.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onCancelClick(dialog, view);
            }
        });
    }

    /**
     * The dialog is never dismissed here. With no listener the tap does nothing, and because back
     * and outside touches are disabled the dialog then stays open.
     */
    private static final void onCancelClick(FingerprintVerificationDialog dialog, View view) {
        CancelListener listener = dialog.listener;
        if (listener != null) {
            listener.onCancel(dialog);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        if (window != null) {
            // Uses the display metrics from the context's resources, so no owner activity is
            // needed; for example, 1080 px gives 864 px.
            window.setLayout((int)(this.getContext().getResources().getDisplayMetrics().widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            window.clearFlags(131080);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5F;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.ConfirmDialogAnimation);
        }

        // Back key and outside touch cannot close it; only code reacting to the cancel callback
        // can.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public final FingerprintVerificationDialog setListener(CancelListener listener) {
        this.listener = listener;
        return this;
    }

    public final void showFingerprintError() {
        TextView hintView = (TextView)this.findViewById(R.id.tv_hint);
        if (hintView != null) {
            hintView.setText("指纹不匹配");
        }

        // CycleInterpolator(4) makes the 30 px translation swing back and forth four times over
        // 700 ms, so the hint shakes and ends at its original position.
        ViewCompat.animate((TextView)this.findViewById(R.id.tv_hint)).translationX(30.0F).setInterpolator(new CycleInterpolator(4.0F)).setDuration(700L).start();
    }

    public interface CancelListener {
        void onCancel(FingerprintVerificationDialog dialog);
    }
}
