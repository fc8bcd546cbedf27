/*
 * Centered, dimmed prompt dialog with an optional title, link-capable content, a protocol
 * checkbox, cancel and confirm buttons and a close icon, configured through Builder. The
 * constructor copies the builder's values. onCreate inflates the layout, binds views through
 * ButterKnife and shows or hides each part. onAttachedToWindow then sizes and styles the window.
 * Each button calls its listener if one was set and otherwise dismisses the dialog. Confirm does
 * nothing until the checkbox is ticked.
 */
package com.lanvano.yqg.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;

/**
 * 地区限制的对话框
 */
public class AreaPromptDialog extends AlertDialog {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(com.lanvano.YqgAndroid.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CharSequence title;
    private CharSequence content;
    private String cancelText;
    private String confirmText;

    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    private OnCloseListener closeListener;


    /**
     * Copies every builder value, so later changes to the builder do not reach this dialog.
     */
    public AreaPromptDialog(Builder builder) {
        super(builder.context);
        // The owner activity is recorded only for an Activity context; onAttachedToWindow needs it
        // to size the window.
        if(builder.context instanceof Activity){
            setOwnerActivity((Activity) builder.context);
        }
        title = builder.title;
        content = builder.content;
        cancelText = builder.cancelText;
        confirmText = builder.confirmText;
        cancelListener = builder.cancelListener;
        confirmListener = builder.confirmListener;
        closeListener = builder.closeListener;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        cancelable = builder.cancelable;
        showCloseIcon = builder.showCloseIcon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_area_prompt_dialog);
        // Binding must come after setContentView so the annotated views exist, and setupViews
        // needs the bound fields.
        bindViews();
        setupViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getWindow() != null) {

            Window window = getWindow();

            // Width is 80% of the screen only when an owner activity exists; otherwise the window
            // keeps its default width.
            if(getOwnerActivity() != null){
                window.setLayout((int) (0.8 * ScreenUtils.getScreenWidth(getOwnerActivity())), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Clearing these flags lets the window take focus and bring up the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams params = window.getAttributes();
            // Dims whatever is behind the dialog to half.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.ConfirmDialogAnimation);
        }

        // The cancel options are applied here, after the window is attached, from the values
        // copied out of the builder.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void setupViews() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            // LinkMovementMethod makes clickable spans in the content respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // When both texts are set, both buttons show. If only cancel text is set, only cancel
        // shows. Otherwise only confirm shows, including when both texts are empty.
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) {
            tvCancel.setText(cancelText);
            tvConfirm.setText(confirmText);

        } else  if(!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
            tvConfirm.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
            // The lone remaining button gets weight dpToPx(180) and 25dp margins on each side.
            params.weight = ScreenUtils.dpToPx(180);
            params.setMargins(ScreenUtils.dpToPx(25),0,ScreenUtils.dpToPx(25),0);

            tvCancel.setLayoutParams(params);
        } else {
            tvConfirm.setText(confirmText);
            tvCancel.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
            params.weight = ScreenUtils.dpToPx(180);
            params.setMargins(ScreenUtils.dpToPx(25),0,ScreenUtils.dpToPx(25),0);
            tvConfirm.setLayoutParams(params);
        }

        if(showCloseIcon) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    /**
     * A cancel listener replaces the default dismiss, so the listener must dismiss the dialog
     * itself if it wants it closed.
     */
    @OnClick(com.lanvano.YqgAndroid.R.id.tv_cancel)
    void cancelDialog() {
        if (cancelListener != null) {
            cancelListener.cancelClick(this);
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirmDialog() {
        // While the protocol checkbox is unticked, a confirm tap is dropped without feedback.
        if (!cbProtocol.isChecked()) {
            return;
        }
        if (confirmListener != null) {
            confirmListener.confirmClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * As with cancel, a close listener takes over dismissal.
     */
    @OnClick(R.id.iv_close)
    void closeDialog() {
        if (closeListener != null) {
            closeListener.onClose(this);
        } else {
            dismiss();
        }
    }

    public interface OnCancelListener {
        void cancelClick(AreaPromptDialog dialog);
    }

    public interface OnCloseListener {
        void onClose(AreaPromptDialog dialog);
    }

    public interface OnConfirmListener {
        void confirmClick(AreaPromptDialog dialog);
    }

    /**
     * Filled from the builder in the constructor and used in onAttachedToWindow and setupViews.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private boolean showCloseIcon;

    /**
     * Mutable builder with public fields. cancelable, canceledOnTouchOutside, showCloseIcon and
     * closeListener have no setter and can only be changed by assigning the field.
     */
    public static class Builder {
        public CharSequence title;
        public CharSequence content;
        public String cancelText;
        public String confirmText;
        public OnCancelListener cancelListener;
        public OnConfirmListener confirmListener;
        public OnCloseListener closeListener;
        /**
         * Defaults: the dialog can be cancelled by back press or an outside tap, and the close
         * icon is hidden.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean showCloseIcon = false;
        public Context context;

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

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public AreaPromptDialog build() {
            return new AreaPromptDialog(this);
        }

    }
}
