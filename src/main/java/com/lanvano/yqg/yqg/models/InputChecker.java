/*
 * Validates an ordered list of text inputs by input type and reports the first problem to the
 * user. Callers build the list with addCheckItem and removeCheckItem, then call allItemsAreValid
 * with a Context. That method reads each EditText in turn, recolours its hint to flag empty input,
 * applies the rule for its type, and stops at the first failure. The failing rule's message is
 * shown as a toast and false is returned; otherwise the method returns true. Password limits come
 * from PasswordLengthRule and name checks from ChineseCharHelper.
 */
package com.lanvano.yqg.yqg.models;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.ChineseCharHelper;
import com.lanvano.yqg.yqg.constants.PasswordLengthRule;

import java.util.ArrayList;

public class InputChecker {
    /**
     * Items are checked in insertion order and only the first failing one is reported, so the
     * order decides which message the user sees.
     */
    private ArrayList<InputCheckItem> checkItems = new ArrayList<>();

    public InputChecker() {
        // The list was just created, so this clear has nothing to remove.
        checkItems.clear();
    }

    /**
     * Returns this so calls can be chained; the same item may be added twice and is then checked
     * twice.
     */
    public InputChecker addCheckItem(InputCheckItem checkItem) {
        checkItems.add(checkItem);
        return this;
    }

    public InputChecker removeCheckItem(InputCheckItem checkItem) {
        // ArrayList.remove(Object) drops only the first element equal to the argument and leaves
        // the list unchanged when nothing matches.
        checkItems.remove(checkItem);
        return this;
    }


    public boolean allItemsAreValid(Context context) {
        boolean result = true;
        String message = "";

        for (InputCheckItem item : checkItems) {
            // A missing view is treated as a programming error and throws instead of failing
            // validation; the view must also be an EditText or the cast below throws
            // ClassCastException.
            if (item.view == null) {
                throw new RuntimeException("Input view is null! type=" + item.inputType);
            }
            String text = ((EditText) item.view).getText().toString();
            // Strips all whitespace, inner spaces included, so "138 0013 8000" becomes
            // "13800138000"; the hint, mobile, ID and bank card checks use the stripped form,
            // while code, password and name checks use the raw text.
            String trimmedStr = text.replaceAll("\\s", "");
            ((EditText) item.view).setHintTextColor(trimmedStr.isEmpty() ? ContextCompat.getColor(context, R.color.yqg_warning_color) :
                    ContextCompat.getColor(context, R.color.yqg_text_secondary_color));

            // The hint colour is set before the rule runs, so it updates for every item up to and
            // including the first failing one, and items after that keep their old colour.
            switch (item.inputType) {
                case MOBILE_NUMBER:
                    // Example: "13800138000" passes; a 10-character input fails on length, and
                    // "23800138000" fails on its first digit.
                    if (trimmedStr.length() != 11 || !(trimmedStr.startsWith("1") || trimmedStr.startsWith("3"))) {
                        result = false;
                        message = "请输入11位有效手机号码";
                    }
                    break;

                case VERIFICATION_CODE:
                    // Uses the raw length, so spaces count: "123 45" is six characters and passes.
                    if (text.length() != 6) {
                        result = false;
                        message = "请正确输入6位验证码";
                    }
                    break;
                case GRAPH_VERIFICATION_CODE:
                    if (text.length() != 4) {
                        result = false;
                        message = "请正确输入4位图形验证码";
                    }
                    break;
                case PASSWORD_TO_LOGIN:
                    // An empty password gets its own prompt; otherwise only the minimum length
                    // applies, and login has no maximum.
                    if (text.isEmpty()) {
                        result = false;
                        message = "请输入密码";
                    } else {
                        if (text.length() < PasswordLengthRule.minLength) {
                            result = false;
                            message = "请输入" + PasswordLengthRule.minLength + "位以上密码";
                        }
                    }
                    break;
                case OLD_PASSWORD:
                    if (text.length() < PasswordLengthRule.minLength) {
                        result = false;
                        message = "请输入" + PasswordLengthRule.minLength + "位以上密码";
                    }
                    break;
                case NEW_PASSWORD:
                    // Both bounds are inclusive: a length exactly equal to minLength or maxLength
                    // passes.
                    if (text.length() < PasswordLengthRule.minLength || text
                            .length() > PasswordLengthRule.maxLength) {
                        result = false;
                        message = "为了您的账户安全，请设置" + PasswordLengthRule.minLength + "到" + PasswordLengthRule.maxLength + "位密码";
                    }
                    break;
                case NAME:
                    // An empty name fails here, and the loop below then does nothing because there
                    // are no characters.
                    if (text.isEmpty()) {
                        result = false;
                        message = "请输入真实姓名";
                    }

                    // Each character is tested on its own: it passes if extractChinese returns a
                    // non-empty string for it, or if it is one of the two dot characters. The
                    // first other character, such as a Latin letter or a space, fails the name.
                    for (int i = 0; i < text.length(); i++) {
                        // 汉字以及 · 和 • 都是合法的
                        String matchedCNChar = ChineseCharHelper.extractChinese(String.valueOf(text.charAt(i)));
                        if (!matchedCNChar.isEmpty() ||
                                TextUtils.equals("\u2022", String.valueOf(text.charAt(i))) ||
                                TextUtils.equals("\u00b7", String.valueOf(text.charAt(i)))
                                ) {
                            continue;
                        }

                        result = false;
                        message = "请输入合法汉字";
                        break;
                    }

                    break;
                case IDENTITY_NUMBER:
                    // The length test runs first, so charAt(17) is only reached on an 18-character
                    // string; the last character may be a digit, x or X.
                    if (trimmedStr.length() != 18 ||
                            !(trimmedStr.charAt(17) == 'x' || trimmedStr.charAt(17) == 'X' ||
                                    (trimmedStr.charAt(17) >= '0' && trimmedStr.charAt(17) <= '9'))) {
                        result = false;
                        message = "请输入18位有效身份证号码";
                    } else {
                        // The first 17 characters must all be digits, so seventeen digits followed
                        // by X passes.
                        for (int i = 0; i < 17; i++) {
                            if (trimmedStr.charAt(i) < '0' || trimmedStr.charAt(i) > '9') {
                                result = false;
                                message = "请输入18位有效身份证号码";
                                break;
                            }
                        }
                    }
                    break;
                case BANK_CARD_NUMBER:
                    // This break leaves the switch and skips the length test.
                    if (text.replaceAll("\\s", "").isEmpty()) {
                        result = false;
                        message = "请输入银行卡号";
                        break;
                    }

                    // The whitespace-stripped length must be 16 to 20 inclusive, so a 16-digit
                    // number written in groups of four passes.
                    if (text.replaceAll("\\s", "").length() < 16 || text.replaceAll("\\s", "")
                            .length() > 20) {
                        result = false;
                        message = "请输入有效银行卡号";
                    }

                    break;
                default:
                    // Unknown types are logged but do not fail validation.
                    AppLogger.getInstance().logError("Unknown input check type=" + item.inputType);
            }

            // Stopping here keeps message tied to the failing item and skips all later items.
            if (!result) {
                break;
            }
        }

        if (!result) {
            // The toast shows the message of the single failing item.
            ToastUtils.showToast(context, message);
        }

        return result;
    }
}
