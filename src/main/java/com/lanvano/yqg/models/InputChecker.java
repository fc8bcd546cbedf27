/*
 * Validates a list of text inputs in the order they were added, stopping at the first invalid one
 * and showing a toast with its message. Callers chain addCheckItem and removeCheckItem to build
 * the list, then call allItemsAreValid. As each field is checked, its hint is recoloured to the
 * warning colour if the field is empty after whitespace removal. Password length bounds come from
 * AppConstants.retryCount and AppConstants.pageSize.
 */
package com.lanvano.yqg.models;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.common.AppConstants;
import com.lanvano.yqg.utilities.PinyinUtils;

import java.util.ArrayList;

public class InputChecker {
    /**
     * Items are checked in insertion order, and only the first failure's message is shown.
     */
    private ArrayList<InputCheckItem> checkItems = new ArrayList<>();

    public InputChecker() {
        checkItems.clear();
    }

    public InputChecker addCheckItem(InputCheckItem item) {
        checkItems.add(item);
        return this;
    }

    /**
     * InputCheckItem does not override equals, so removal matches by identity and needs the same
     * instance that was added.
     */
    public InputChecker removeCheckItem(InputCheckItem item) {
        checkItems.remove(item);
        return this;
    }

    /**
     * Returns true only if every item passes; an empty list returns true without a toast.
     */
    public boolean allItemsAreValid(Context context) {
        String toastMsg = "";
        boolean allIsValid = true;
        for (InputCheckItem item : checkItems) {
            if (item.view == null) {
                // A null view aborts the whole check with a RuntimeException instead of counting
                // as invalid.
                throw new RuntimeException("Input view is null! type=" + item.inputType);
            }
            String text;
            Boolean valid = true;
            // Throws ClassCastException if the view is not an EditText.
            text = ((EditText) item.view).getText().toString();
            // The mobile and identity checks and the hint colour use this stripped copy. The code,
            // password and name checks use the raw text, so spaces count toward their lengths.
            String noSpaceText = text.replaceAll("\\s", "");
            ((EditText) item.view).setHintTextColor(noSpaceText.isEmpty() ? ContextCompat.getColor(context, R.color.yqg_warning_color) : ContextCompat.getColor(context, R.color.yqg_text_secondary_color));
            switch (item.inputType) {
                case MOBILE_NUMBER:
                    // Needs exactly 11 characters after stripping, starting with 1 or 3; the other
                    // characters are not checked. Example: "138 0013 8000" strips to 11 characters
                    // starting with 1 and passes, while a 10-character entry fails.
                    if (noSpaceText.length() != 11 || !(noSpaceText.startsWith("1") || noSpaceText.startsWith("3"))) {
                        toastMsg = "请输入11位有效手机号码";
                        valid = false;
                        break;
                    }
                    break;
                case VERIFICATION_CODE:
                    // Raw length, so a space typed inside the 6-character code still counts as a
                    // character.
                    if (text.length() != 6) {
                        toastMsg = "请正确输入6位验证码";
                        valid = false;
                    }
                    break;
                case GRAPH_VERIFICATION_CODE:
                    if (text.length() != 4) {
                        toastMsg = "请正确输入4位图形验证码";
                        valid = false;
                    }
                    break;
                case PASSWORD_TO_LOGIN:
                    if (text.isEmpty()) {
                        toastMsg = "请输入密码";
                        valid = false;
                        break;
                    }
                    // Minimum length is AppConstants.retryCount; the empty case is tested first so
                    // it gets its own message.
                    if (text.length() < AppConstants.retryCount) {
                        toastMsg = "请输入" + AppConstants.retryCount + "位以上密码";
                        valid = false;
                        break;
                    }
                    break;
                case OLD_PASSWORD:
                    if (text.length() < AppConstants.retryCount) {
                        toastMsg = "请输入" + AppConstants.retryCount + "位以上密码";
                        valid = false;
                        break;
                    }
                    break;
                case NEW_PASSWORD:
                    // Accepted length range is retryCount to pageSize, both inclusive.
                    if (text.length() < AppConstants.retryCount || text.length() > AppConstants.pageSize) {
                        toastMsg = "为了您的账户安全，请设置" + AppConstants.retryCount + "到" + AppConstants.pageSize + "位密码";
                        valid = false;
                        break;
                    }
                    break;
                case NAME:
                    // For an empty name the loop below runs zero times, so this message stands.
                    if (text.isEmpty()) {
                        toastMsg = "请输入真实姓名";
                        valid = false;
                    }
                    // 检查是否包含汉字
                    for (int i = 0; i < text.length(); i++) {
                        // Each character must either have a non-empty pinyin initial from
                        // PinyinUtils or be one of the two dot characters; the first other
                        // character fails the check.
                        if (!PinyinUtils.getPinyinInitial(String.valueOf(text.charAt(i))).isEmpty()
                                || TextUtils.equals("•", String.valueOf(text.charAt(i)))
                                || TextUtils.equals("·", String.valueOf(text.charAt(i)))) {
                            continue;
                        }
                        toastMsg = "请输入合法汉字";
                        valid = false;
                        // Leaves only the character loop; the switch's own break follows.
                        break;
                    }
                    break;
                case IDENTITY_NUMBER:
                    // Needs 18 characters after stripping: the first 17 digits and the last a
                    // digit, x or X. Because || short-circuits, substring(0, 17) runs only when
                    // the length is already 18, so shorter input cannot throw.
                    if (!(noSpaceText.length() == 18
                            && (noSpaceText.charAt(17) == 'x'
                            || noSpaceText.charAt(17) == 'X'
                            || (noSpaceText.charAt(17) >= '0'
                            && noSpaceText.charAt(17) <= '9')))
                            || noSpaceText.substring(0, 17).matches("[\\d]+") == false) {
                        toastMsg = "请输入18位有效身份证号码";
                        valid = false;
                        break;
                    }
                    break;
                case BANK_CARD_NUMBER:
                    if (text.replaceAll("\\s", "").isEmpty()) {
                        toastMsg = "请输入银行卡号";
                        valid = false;
                        break;
                    }
                    // Card numbers must have 16 to 20 characters once whitespace is removed; for
                    // example, 19 digits split into groups by spaces passes.
                    if (text.replaceAll("\\s", "").length() < 16 || text.replaceAll("\\s", "").length() > 20) {
                        toastMsg = "请输入有效银行卡号";
                        valid = false;
                        break;
                    }
                    break;
                default:
                    // Unhandled types are logged and treated as valid.
                    AppLogger.getInstance().log("Unknown input check type=" + item.inputType);
            }

            if (!valid) {
                allIsValid = false;
                // Stops at the first failure, so later fields keep their hint colours and only
                // this message is toasted.
                break;
            }
        }
        if (!allIsValid) {
            ToastUtils.showToast(context, toastMsg);
        }
        return allIsValid;
    }
}
