/*
 * Builds and shows a configurable modal confirmation dialog. A Builder collects the title,
 * message, button labels, colors, input and close-button options, and build() copies them into a
 * new ConfirmDialog. When the dialog is created it inflates its layout, binds views through
 * ButterKnife, and shows or hides each part from the copied options. Window size, dimming,
 * animation and cancel behaviour are applied once it is attached to a window. Clicks on cancel,
 * confirm and close go to the matching listener when one is set, and otherwise dismiss the dialog;
 * callers can read the optional text field while it is shown.
 */
package com.lanvano.yqg.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;

/**
 * All options are copied from a Builder at construction and applied only in onCreate, so changing
 * these fields after the dialog has been created has no visible effect, except for the listeners.
 */
public class ConfirmDialog extends AlertDialog {

    private CharSequence title;
    private CharSequence content;
    private String cancelText;
    private String confirmText;
    private String hint;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private boolean inputVisible;
    private boolean closeVisible;
    private CancelClickListener cancelListener;
    private ConfirmClickListener confirmListener;
    private CloseClickListener closeListener;

    /**
     * -1 means "not set": updateViews passes a value to ContextCompat.getColor as a color resource
     * ID only when it differs from -1, so otherwise the layout's own text color stays.
     */
    private int confirmTextColor = -1;
    private int cancelTextColor = -1;

    /**
     * Drawable resource IDs for the two buttons, with -1 as the "keep the layout background"
     * sentinel.
     */
    private int cancelBackground = -1;
    private int confirmBackground = -1;

    /**
     * Gravity flags for the message text, applied only when not -1.
     */
    private int contentGravity = -1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(com.lanvano.YqgAndroid.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.til_text_input_layout)
    TextInputLayout tilTextInputLayout;
    @BindView(R.id.ll_confirm_wrapper)
    LinearLayout llConfirmWrapper;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.view_button_divider)
    View viewDivider;

    /**
     * Copies every option the dialog uses from the builder. When the context is an Activity it
     * becomes the owner activity, which onAttachedToWindow needs to size the window from the
     * screen width.
     */
    public ConfirmDialog(Builder builder) {
        super(builder.context);
        if (builder.context instanceof Activity) {
            setOwnerActivity((Activity) builder.context);
        }
        title = builder.title;
        content = builder.content;
        cancelText = builder.cancelText;
        confirmText = builder.confirmText;
        hint = builder.hint;
        cancelListener = builder.cancelListener;
        confirmListener = builder.confirmListener;
        closeListener = builder.closeListener;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        cancelable = builder.cancelable;
        confirmTextColor = builder.confirmTextColor;
        cancelTextColor = builder.cancelTextColor;
        cancelBackground = builder.cancelBackground;
        confirmBackground = builder.confirmBackground;
        inputVisible = builder.inputVisible;
        contentGravity = builder.contentGravity;
        closeVisible = builder.closeVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first, because ButterKnife looks the annotated views up
        // inside it, and updateViews needs those bound fields.
        this.setContentView(R.layout.layout_confirm_dialog);
        bindViews();
        updateViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on each attach, so size, dim and animation are set before the window is drawn.
        if (this.getWindow() != null) {
            Window window = getWindow();
            if (this.getOwnerActivity() != null) {
                // Width is 80% of the screen width, for example 1080 px gives 864 px. Without an
                // owner activity this step is skipped and the window keeps its default width.
                window.setLayout((int) (ScreenUtils.getScreenWidth(this.getOwnerActivity()) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Clearing these flags lets the window take focus so the optional EditText can receive
            // input and bring up the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // A transparent window background lets the layout's own background shape show through.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 0.5 darkens the content behind the dialog by half.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.ConfirmDialogAnimation);
        }
        // Both values come from the builder, where they default to true.
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.setCancelable(cancelable);
    }

    private void bindViews() {
        ButterKnife.bind(this);
        // Caps the message at 60% of the screen height, for example 2000 px gives 1200 px. Longer
        // text stays inside that height and can be scrolled, because updateViews sets a movement
        // method on it.
        tvContent.setMaxHeight((int) (ScreenUtils.getScreenHeight(getContext()) * 0.6));
    }


    private void updateViews() {
        // TextUtils.isEmpty treats null and "" alike, so a missing title hides the view instead of
        // leaving an empty row.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            // LinkMovementMethod makes ClickableSpans in spannable content respond to taps and
            // lets the capped text scroll.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // Three layouts follow. With both labels set, both buttons show with the divider between
        // them. With only cancelText, only the cancel button shows. With no cancelText, the
        // confirm button shows alone even if confirmText is empty. For example, cancel null and
        // confirm "OK" takes the inner else branch: "OK" is shown and cancel is hidden.
        if (TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText)) {
            viewDivider.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
                tvConfirm.setVisibility(View.GONE);
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
                lp.weight = ScreenUtils.dp2px(180);
                // The single remaining button is inset by 25 dp on each side.
                lp.setMargins(ScreenUtils.dp2px(25), 0, ScreenUtils.dp2px(25), 0);
                tvCancel.setLayoutParams(lp);
            } else {
                tvConfirm.setText(confirmText);
                tvCancel.setVisibility(View.GONE);
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
                lp.weight = ScreenUtils.dp2px(180);
                lp.setMargins(ScreenUtils.dp2px(25), 0, ScreenUtils.dp2px(25), 0);
                tvConfirm.setLayoutParams(lp);
            }
        } else {
            viewDivider.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelText);
            tvConfirm.setText(confirmText);
        }


        // The TextInputLayout wraps etInput, so hiding it also hides the field. That makes
        // isInputEmpty and getInputText report an empty input.
        if (inputVisible) {
            tilTextInputLayout.setVisibility(View.VISIBLE);
            tilTextInputLayout.setHint(hint);
        } else {
            tilTextInputLayout.setVisibility(View.GONE);
        }

        if (closeVisible) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }

        // Each style override is independent; an ID that is not a valid resource makes the lookup
        // throw when the dialog is created.
        if (cancelTextColor != -1) {
            tvCancel.setTextColor(ContextCompat.getColor(getContext(), cancelTextColor));
        }
        if (cancelBackground != -1) {
            tvCancel.setBackgroundResource(cancelBackground);
        }
        if (confirmTextColor != -1) {
            tvConfirm.setTextColor(ContextCompat.getColor(getContext(), confirmTextColor));
        }
        if (confirmBackground != -1) {
            tvConfirm.setBackgroundResource(confirmBackground);
        }
        if (contentGravity != -1) {
            tvContent.setGravity(contentGravity);
        }
    }


    /**
     * With a listener set, the dialog is not dismissed here; the listener receives the dialog and
     * must dismiss it itself. The same holds for confirm and close.
     */
    @OnClick(com.lanvano.YqgAndroid.R.id.tv_cancel)
    void cancelDialog() {
        if (cancelListener != null) {
            cancelListener.cancelClick(this);
        } else {
            this.dismiss();
        }
    }


    @OnClick(R.id.tv_confirm)
    void confirmDialog() {
        if (confirmListener != null) {
            confirmListener.confirmClick(this);
        } else {
            this.dismiss();
        }
    }

    @OnClick(R.id.iv_close)
    void closeDialog() {
        if (closeListener != null) {
            closeListener.onClose(this);
        }else{
            this.dismiss();
        }
    }

    /**
     * Click handlers read the field at click time, so a listener set here takes effect even after
     * the dialog is shown.
     */
    public void setCancelListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Each callback receives the dialog, so a handler can read the input and decide whether to
     * dismiss.
     */
    public interface CancelClickListener {
        void cancelClick(ConfirmDialog dialog);
    }

    public interface ConfirmClickListener {
        void confirmClick(ConfirmDialog dialog);
    }

    public interface CloseClickListener {
        void onClose(ConfirmDialog dialog);
    }

    /**
     * The same listeners under the names that the builder callers use.
     */
    public interface ConfirmDialogCancelListener extends CancelClickListener {
        /**
         * Implementers write only this method; the default cancelClick below forwards the dialog's
         * cancel click to it.
         */
        void onCancel(ConfirmDialog dialog);

        @Override
        default void cancelClick(ConfirmDialog dialog) {
            onCancel(dialog);
        }
    }

    public interface ConfirmDialogConfirmListener extends ConfirmClickListener {
        /**
         * Implementers write only this method; the default confirmClick forwards to it.
         */
        void onConfirm(ConfirmDialog dialog);

        @Override
        default void confirmClick(ConfirmDialog dialog) {
            onConfirm(dialog);
        }
    }

    /**
     * Must be called after onCreate, since etInput is bound there. isShown is false when the field
     * or any ancestor is not visible or the view is not attached, so a hidden input counts as
     * empty.
     */
    public boolean isInputEmpty() {
        boolean result = etInput.isShown();
        if (!result) {
            return true;
        } else {
            result = TextUtils.isEmpty(etInput.getText());
            return result;
        }
    }

    /**
     * Returns "" when the field is not shown, so text typed into a hidden field is never reported.
     */
    public String getInputText() {
        if (etInput.isShown()) {
            return etInput.getText().toString();
        }
        return "";
    }

    /**
     * Public fields with defaults: cancel by back key and by outside touch on, input and close
     * icon hidden, and -1 for every unset style value.
     */
    public static class Builder {
        public Context context;
        public CharSequence title;
        public CharSequence content;
        public String cancelText;
        public String confirmText;
        public String hint;
        public boolean canceledOnTouchOutside = true;
        public boolean cancelable = true;
        public boolean inputVisible = false;
        public boolean reserved = false;
        public boolean closeVisible = false;
        public CancelClickListener cancelListener;
        public ConfirmClickListener confirmListener;
        public CloseClickListener closeListener;
        public int confirmTextColor = -1;
        public int cancelTextColor = -1;

        public int cancelBackground = -1;
        public int confirmBackground = -1;

        public int contentGravity = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * For a SpannableStringBuilder argument, Java picks this overload at compile time; both
         * overloads store into the same field.
         */
        public Builder setContent(SpannableStringBuilder content) {
            this.content = content;
            return this;
        }

        public Builder setSpannableContent(SpannableStringBuilder content) {
            return setContent(content);
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setInputVisible(boolean inputVisible) {
            this.inputVisible = inputVisible;
            return this;
        }

        public Builder setCancelListener(CancelClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(ConfirmClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values and does not show it,
         * so one builder can produce several dialogs.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }

    /**
     * The Builder under the name that its callers use; the options they set first keep this type.
     */
    public static class ConfirmDialogBuilder extends Builder {
        /**
         * Setting these three options first keeps the ConfirmDialogBuilder type for chaining; the
         * other setters return the base Builder.
         */
        public ConfirmDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public ConfirmDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            super.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        @Override
        public ConfirmDialogBuilder setContentGravity(int contentGravity) {
            super.setContentGravity(contentGravity);
            return this;
        }
    }
}
