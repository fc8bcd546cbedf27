/*
 * Shows a custom on-screen keyboard at the bottom of an activity's content and types its keys into
 * one bound EditText instead of the system input method. The constructor loads one Keyboard and
 * adds the inflated container to the activity. attachTo then binds the field, suppresses the
 * system soft input, rewrites keys for the KeyboardType and shows the keyboard. As the view's
 * action listener, the helper edits the text in onKey, while focus changes and hideKeyboard toggle
 * visibility with a slide animation.
 */
package com.lanvano.supertoolkit.widgets.yqgkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanvano.supertoolkit.R;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 键盘帮助类
 */
public class YqgKeyboardHelper implements KeyboardView.OnKeyboardActionListener {

    //键盘类型
    private KeyboardType type;
    //键盘容器
    private View container;
    //键盘数据
    private Keyboard keyboard;
    //键盘视图
    private YqgKeyboardView keyboardView;
    //编辑框
    private EditText editText;
    //当前activity
    private Activity activity;

    /**
     * Construction already adds the keyboard container to the activity, before any field is
     * attached.
     */
    public YqgKeyboardHelper(KeyboardType type, Activity activity) {
        this.type = type;
        this.activity = activity;
        keyboard = new Keyboard(this.activity, R.xml.keyboard);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the bottom-gravity params built below are the ones addView
        // applies.
        container = LayoutInflater.from(activity).inflate(R.layout.keyboardview, null);

        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        rootView.addView(container, layoutParams);

        keyboardView = (YqgKeyboardView) container.findViewById(R.id.keyboard_view);
    }

    /**
     * 绑定编辑框
     *
     * @param editText 要绑定的编辑框
     */
    public void attachTo(EditText editText) {
        // While a field is bound and the keyboard shows, a second attach is ignored.
        if (this.editText != null && keyboardView.getVisibility() == View.VISIBLE) {
            return;
        }

        this.editText = editText;
        // The field must be stored first, and hideSystemSoftInput uses it without a null check, so
        // attachTo needs a non-null field.
        bindFocusListener();

        hideSystemSoftInput();

        applyKeyboardType();
    }

    private void bindFocusListener() {
        if (editText == null) {
            return;
        }
        // Replaces any existing focus listener. Each branch checks visibility first, so repeated
        // focus events do not replay the animation.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && keyboardView.getVisibility() != View.VISIBLE) {
                    keyboardView.setVisibility(View.VISIBLE);
                    animateKeyboard(true);

                } else if (!hasFocus && keyboardView.getVisibility() == View.VISIBLE) {
                    keyboardView.setVisibility(View.GONE);
                    animateKeyboard(false);
                }
            }
        });
    }

    private void animateKeyboard(boolean isShow) {
        //加载动画
        Animation setAnim = AnimationUtils.loadAnimation(activity, isShow ? R.anim.anim_bottom_in : R.anim.anim_bottom_out);
        container.startAnimation(setAnim);
    }

    /**
     * 关闭系统输入法
     */
    private void hideSystemSoftInput() {
        // Above GINGERBREAD_MR1, reflection turns off only soft-input-on-focus, so the field keeps
        // its input type and cursor, and any failure is just logged. Older levels fall back to
        // TYPE_NULL.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }

        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    /**
     * 设置键盘类型
     */
    private void applyKeyboardType() {
        // Every type except NUMBER rewrites keys of the single Keyboard loaded in the constructor,
        // so those changes persist across later attachTo calls.
        switch (type) {
            case NUMBER:
                keyboardView.setKeyboard(keyboard);
                break;
            case ID_CARD:
                applyIdCardKeys();
                break;
            case PASSWORD:
                applyPasswordKeys();
                break;
            case DECIMAL:
                applyDecimalKeys();
                break;
            default:
                break;
        }

        // The keyboard is shown at once, without waiting for focus, and the helper starts
        // receiving key events.
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setVisibility(View.VISIBLE);
        animateKeyboard(true);
        keyboardView.setOnKeyboardActionListener(YqgKeyboardHelper.this);
    }

    private void applyDecimalKeys() {
        List<Keyboard.Key> keyList = keyboard.getKeys();
        for (Keyboard.Key key : keyList) {
            // The "." key gets code 32, which onKey ignores, and an empty label, leaving a blank
            // inert key.
            if (key.label != null && ".".equals(key.label)) {
                key.codes[0] = 32;
                key.label = "";
            }
        }
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * 身份证键盘
     */
    private void applyIdCardKeys() {
        List<Keyboard.Key> keyList = keyboard.getKeys();
        for (Keyboard.Key key : keyList) {
            // Code 46 becomes 88 labelled X, and onKey's default branch inserts (char) 88, which
            // is 'X'.
            if (key.label != null && key.codes[0] == 46) {
                key.codes[0] = 88;
                key.label = "X";
            }
        }
        keyboardView.setKeyboard(keyboard);
    }

    private void applyPasswordKeys() {
        List<Keyboard.Key> keyList = keyboard.getKeys();
        List<Keyboard.Key> newOne = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        // Digit keys are those with codes 48..57, the characters '0' to '9'. The decimal key is
        // blanked as in DECIMAL.
        for (Keyboard.Key key : keyList) {
            if (key.label != null && key.codes[0] >= 48 && key.codes[0] <= 57) {
                //如果key中的内容是数字，就记录下来
                newOne.add(key);
            } else if (key.label != null && key.codes[0] == 46) {
                //清空 . 键
                key.codes[0] = 32;
                key.label = "";
            }
        }
        SecureRandom random = new SecureRandom();
        //如果是密码键盘，就将0-9随机打乱放置
        int index = 0;
        // Draws of 0..9 already in nums are discarded, so each digit key gets a distinct digit;
        // draws 7, 3, 7, 1 give the first three keys 7, 3 and 1. Codes become 48 + digit, so onKey
        // inserts the matching character.
        while (index < newOne.size()) {
            int digit = random.nextInt(10);//0-9的随机数
            if (!nums.contains(digit)) {//去重
                nums.add(digit);
                Keyboard.Key key = newOne.get(index);
                key.codes[0] = 48 + digit;
                key.label = digit + "";
                index++;
            }

        }
        keyboardView.setKeyboard(keyboard);
    }


    /**
     * 隐藏键盘
     *
     * @return 键盘是否由显示变为隐藏
     */
    public boolean hideKeyboard() {
        if (editText == null) {
            return false;
        }
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            animateKeyboard(false);
            keyboardView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Preview is re-enabled on every press except done and delete.
     */
    @Override
    public void onPress(int primaryCode) {
        //按下完成键或删除键时不显示预览
        keyboardView.setPreviewEnabled(!(primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_DELETE));
    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // attachTo must run first, or any key press throws.
        if (editText == null) {
            throw new RuntimeException("The mEditText is null,Please call attachTo method");
        }
        Editable editable = editText.getText();
        String text_txt = editable.toString();
        int start = editText.getSelectionStart();
        switch (primaryCode) {
            // Code 1000 keys insert nothing.
            case 1000:
                break;
            case Keyboard.KEYCODE_DELETE://回退
                // Deletes the character before the cursor; at position 0 or on empty text nothing
                // happens.
                if (!TextUtils.isEmpty(editable) && start > 0) {
                    //删除偏移量
                    editable.delete(start - 1, start);
                }
                break;
            case Keyboard.KEYCODE_DONE:
                hideKeyboard();
                break;
            case 46://小数点
                //只有数字键盘才可以输入小数点
                if (type == KeyboardType.NUMBER) {
                    if (TextUtils.isEmpty(text_txt)) {
                        editable.insert(start, "0.");
                    } else {
                        if (!text_txt.contains(".")) {
                            if (start == 0) {
                                editable.insert(start, "0.");
                            } else {
                                editable.insert(start, ".");
                            }
                        }
                    }
                }
                break;
            // Code 32, set on blanked keys, inserts nothing.
            case 32:
                break;
            default:
                //调用editable的insert方法，让字符串在自定位置插入
                editable.insert(start, Character.toString((char) primaryCode));
                break;

        }
    }

    @Override
    public void onText(CharSequence charSequence) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
