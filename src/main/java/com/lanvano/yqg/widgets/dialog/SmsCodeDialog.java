/*
 * Shows a bottom sheet where the user types an SMS verification code and confirms it. A Builder
 * collects the context, content text, listeners and outside-touch setting, and build() hands them
 * to the private constructor. onCreate inflates the layout, binds the views and configures them;
 * onAttachedToWindow styles the window and applies the cancel settings. Confirming checks that the
 * typed code has exactly the input view's length before handing it to the confirm listener, which
 * then decides when to dismiss. Closing defers to the close listener in the same way.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.CodeInputView;

/**
 * 底部短信验证码输入弹窗
 */
public class SmsCodeDialog extends AlertDialog {

    /**
     * 点击空白是否能够取消弹窗
     */
    private boolean canceledOnTouchOutside = false;
    /**
     * 是否能取消弹窗
     */
    private boolean cancelable = false;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.input)
    CodeInputView codeInputView;

    private boolean showCloseIcon = true;

    private CharSequence content;
    /**
     * 确认按钮的文字颜色
     */
    private int confirmTextColor = -1;
    /**
     * 确认按钮的背景
     */
    private int confirmBackground = -1;
    /**
     * 描述文案的gravity设置
     * 需要setGravity() 方法参数 例如 Gravity.CENTER
     */
    private int contentGravity = -1;

    private OnConfirmListener confirmListener;

    private OnCloseListener closeListener;
    private String code;
    /**
     * Filled in setupViews from the CodeInputView; confirmDialog requires the typed code to have
     * exactly this length.
     */
    private int codeLength;

    //region 初始化
    private SmsCodeDialog(Builder builder) {
        // An owner Activity recorded here lets onAttachedToWindow stretch the window to full
        // width; other contexts keep the size from the theme.
        super(builder.context, R.style.SmsVerifyCodeDialog);
        if(builder.context instanceof Activity){
            setOwnerActivity((Activity) builder.context);
        }
        title = builder.title;
        content = builder.content;
        confirmListener = builder.confirmListener;
        closeListener = builder.closeListener;
        // showCloseIcon, cancelable and the color, background and gravity fields are not taken
        // from the builder, so they keep the defaults declared on the dialog.
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sms_code_dialog);
        bindViews();
        setupViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getWindow() != null) {
            Window window = getWindow();
            if(getOwnerActivity()!=null){
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.ConfirmDialogAnimation);
        }
        //设置是否可取消弹窗
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Order matters: setCanceledOnTouchOutside(true) also turns cancelable on, and this call
        // then sets it to the field's value, which Dialog checks before closing on back presses or
        // outside touches.
        setCancelable(cancelable);
    }

    //绑定View
    private void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * 初始化View
     */
    private void setupViews() {
        codeInputView.clear();
        codeInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获得焦点时弹出键盘
                if (hasFocus) {
                    // The soft input mode is set on the dialog's own window, so the keyboard opens
                    // together with the sheet.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // Focus is requested after the listener is attached, so the keyboard request above runs
        // for this first focus.
        codeInputView.requestFocus();
        codeLength = codeInputView.getCodeLength();



        // LinkMovementMethod makes clickable spans in the content respond to taps; empty content
        // hides the text view entirely.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (showCloseIcon) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }

        // -1 marks the color, background and gravity fields as unset; the color is a resource id
        // resolved through ContextCompat.
        if (confirmTextColor != -1) {
            tvConfirm.setTextColor(ContextCompat.getColor(getContext(), confirmTextColor));
        }

        if (confirmBackground != -1) {
            tvConfirm.setBackgroundResource(confirmBackground);
        }

        if (contentGravity != -1) {
            //设置文案的gravity相关属性 例如Gravity.CENTER
            tvContent.setGravity(contentGravity);
        }
    }

    //endregion

    @OnClick(R.id.tv_confirm)
    void confirmDialog() {
        // Taps that ToastUtils.isFastClick flags are dropped, on top of the debouncing in the
        // generated binding.
        if (ToastUtils.isFastClick()) {
            return;
        }
        code = codeInputView.getString();
        // If getCodeLength() returns 6, a 5-digit or empty entry stops here with a toast built
        // from codeLength; only an exact-length code continues.
        if (TextUtils.isEmpty(code) || code.length() != codeLength) {
            showToast(String.format("请输入%d位验证码", codeLength));
            return;
        }
        // With a listener set, the dialog stays open and is passed to the listener so it can
        // dismiss it itself.
        if (confirmListener != null) {
            confirmListener.confirmClick(this,code);
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.iv_close)
    void closeDialog() {
        // A close listener takes over dismissal; without one the dialog simply dismisses.
        if (closeListener != null) {
            closeListener.onClose(this);
        } else {
            dismiss();
        }
    }


    public interface OnConfirmListener {
        void confirmClick(SmsCodeDialog dialog,String code);
    }

    public interface OnCloseListener {
        void onClose(SmsCodeDialog dialog);
    }

    private CharSequence title;

    /**
     * The fields are public and each setter returns the builder for chaining; every build() call
     * creates a new dialog from the current values.
     */
    public static class Builder {
        public OnCloseListener closeListener;
        public OnConfirmListener confirmListener;
        public CharSequence content;
        public CharSequence title;

        //默认不显示cancel
        public boolean showCloseIcon = false;

        //点击空白是不是能够关闭弹窗,默认可以点击空白取消弹窗
        public boolean canceledOnTouchOutside = true;

        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmListener(OnConfirmListener listener) {
            confirmListener = listener;
            return this;
        }

        public SmsCodeDialog build() {
            return new SmsCodeDialog(this);
        }
    }

    /**
     * Empty messages are skipped; the toast is attached to the dialog window's decor view, not the
     * activity's.
     */
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(getWindow().getDecorView(),message);
    }
}
