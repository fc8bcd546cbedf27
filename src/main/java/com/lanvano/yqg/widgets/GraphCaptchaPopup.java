/*
 * Shows a full-screen graphic-captcha popup that holds the captcha image and a code input, and
 * passes user actions to one listener. Only one instance exists, and it is reached through
 * getInstance. init must be called with a context before the popup is shown, so that the views and
 * the PopupWindow exist. Finishing the code calls listener.onComplete, and tapping the captcha
 * area calls listener.onImageClick. Tapping the surrounding container dismisses the popup. The
 * caller loads the image through loadCaptchaImage, and after a failed check it calls resetInput or
 * clearInput.
 */
package com.lanvano.yqg.widgets;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.imageloader.ImageViewExtKt;

public class GraphCaptchaPopup {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Null until setListener is called, so every callback checks it before forwarding.
     */
    private CaptchaListener listener = null;
    private View contentView;
    private ImageView captchaImage;
    private CodeInputView codeInput;

    /**
     * The constructor is private and only the holder calls it, so the object init returns is the
     * same one whose fields it just set.
     */
    private GraphCaptchaPopup() {
    }

    private static class SingletonHolder {
        private static final GraphCaptchaPopup INSTANCE = new GraphCaptchaPopup();
    }

    public GraphCaptchaPopup init(Context context) {
        // Dismisses any window built for an earlier context before the views and the window are
        // replaced, so an old popup is not left on screen.
        dismiss();
        this.context = context;
        createPopup(context);
        return SingletonHolder.INSTANCE;
    }

    private void createPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_captcha_code, null, false);
        captchaImage = contentView.findViewById(R.id.iv_graph_captcha);
        LinearLayout captchaLayout = contentView.findViewById(R.id.ll_graph_captcha);
        codeInput = contentView.findViewById(R.id.input);
        LinearLayout container = contentView.findViewById(R.id.ll_container);
        ViewCompat.setElevation(captchaLayout, 10.0f);
        popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // The window is focusable so the code input can take the keyboard, and it covers the whole
        // screen because both dimensions match the parent.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // An empty background drawable is set because PopupWindow honours outside touches and
        // back-key dismissal only when it has a background on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        codeInput.setCompleteListener(new CodeInputView.CompleteListener() {
            @Override
            public void onComplete(String code) {
                if (listener != null) {
                    listener.onComplete(code);
                }
            }
        });
        captchaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
    }

    /**
     * Despite its name, this shows the input's error shake and does not empty the field;
     * clearInput is the method that resets the input.
     */
    public void resetInput() {
        if (codeInput != null) {
            codeInput.shakeError();
        }
    }

    public void showMessage(String msg) {
        ToastUtils.showInView(popupWindow.getContentView(), msg);
    }

    public void clearInput() {
        if (codeInput != null) {
            codeInput.reset();
        }
    }

    /**
     * 展示弹窗
     *
     * @param parent   视图父view
     * @param gravity  位置
     * @param offset_x x
     * @param offset_y y
     * @param duration 延迟展示键盘的时间
     */
    public void showAtLocation(View parent, int gravity, int offset_x, int offset_y, long duration) {
        // The guard makes a second call while the popup is showing do nothing, so text already
        // typed is not cleared.
        if (popupWindow != null && !popupWindow.isShowing()) {
            codeInput.clear();
            popupWindow.showAtLocation(parent, gravity, offset_x, offset_y);
            // A duration of zero or less skips the keyboard entirely; otherwise the keyboard opens
            // that many milliseconds after the window is shown.
            if (duration > 0) {
                codeInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        codeInput.showKeyboard();
                    }
                }, duration);
            }
        }
    }

    /**
     * 获取图片
     *
     * @param url 图片地址
     */
    public void loadCaptchaImage(String url) {
        ImageViewExtKt.load(captchaImage, url);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 识别框是否出现
     *
     * @return 是否正在展示
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public static GraphCaptchaPopup getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface CaptchaListener {
        void onImageClick();

        void onComplete(String code);
    }
}
