/*
 * Validates form inputs in the order they were registered. The text of each item's EditText is
 * checked against the rule for its InputType. The first failure stops the scan, its message is
 * shown once as a toast, and false is returned. Items are added through the chainable addCheckItem
 * and are never removed, so each call to allItemsAreValid re-checks every item added so far.
 */
package com.lanvano.YqgAndroid.models;

import android.content.Context;
import android.widget.EditText;

import com.lanvano.YqgAndroid.infrastructure.AppConfig;
import com.lanvano.YqgAndroid.infrastructure.AppLogger;
import com.lanvano.YqgAndroid.infrastructure.ToastUtils;
import com.lanvano.YqgAndroid.util.HanziUtil;

import java.util.ArrayList;

public class InputChecker {

    /**
     * The order of addition is the order of checking, and it decides which error message the user
     * sees when several inputs are wrong.
     */
    private ArrayList<InputCheckItem> checkItems = new ArrayList<>();

    public InputChecker addCheckItem(InputCheckItem c) {
        checkItems.add(c);
        return this;
    }

    // 依次检测校验项，有错误即跳出，返回校验结果，且提示用户
    public boolean allItemsAreValid(Context context) {

        // This stays true until a rule fails, and errorMessage then holds that rule's text. With
        // no items, the method returns true and shows no toast.
        boolean isAllItemsValid = true;
        String errorMessage = "";

        int num = 0;
        for (num = 0; num < checkItems.size(); num++) {

            InputCheckItem currentCheckItem = checkItems.get(num);

            if (currentCheckItem.view == null) {
                throw new RuntimeException(
                        "Input view is null! type=" + currentCheckItem.inputType);
            }

            // The cast throws ClassCastException if the view is not an EditText.
            EditText editText = (EditText) currentCheckItem.view;
            String inputString = editText.getText().toString();

            switch (currentCheckItem.inputType) {

                case MOBILE_NUMBER:
                    // Accepts exactly 11 characters starting with 1 or 3; for example,
                    // "13800000000" passes. The remaining characters are not checked to be digits.
                    if (inputString.length() != 11 ||
                            !(inputString.startsWith("1") || inputString.startsWith("3"))) {
                        errorMessage = "请输入11位有效手机号码";
                        isAllItemsValid = false;
                    }
                    break;
                case VERIFICATION_CODE:
                    if (inputString.length() != 6) {
                        errorMessage = "请正确输入6位验证码";
                        isAllItemsValid = false;
                    }
                    break;
                case GRAPH_VERIFICATION_CODE:
                    if (inputString.length() != 4) {
                        errorMessage = "请正确输入4位图形验证码";
                        isAllItemsValid = false;
                    }
                    break;
                case PASSWORD_TO_LOGIN:
                    // An empty password gets its own message before the minimum-length check runs.
                    if (inputString.isEmpty()) {
                        errorMessage = "请输入密码";
                        isAllItemsValid = false;
                        break;
                    }
                    if (inputString.length() < AppConfig.passwordMinLength) {
                        errorMessage = "请输入" + AppConfig.passwordMinLength + "位以上密码";
                        isAllItemsValid = false;
                    }
                    break;
                case OLD_PASSWORD:
                    // Old passwords only need the minimum length; no maximum applies.
                    if (inputString.length() < AppConfig.passwordMinLength) {
                        errorMessage = "请输入" + AppConfig.passwordMinLength + "位以上密码";
                        isAllItemsValid = false;
                    }
                    break;
                case NEW_PASSWORD:
                    // New passwords must fall within both AppConfig bounds, inclusive at each end.
                    if (inputString.length() < AppConfig.passwordMinLength ||
                            inputString.length() > AppConfig.passwordMaxLength) {
                        errorMessage = "为了您的账户安全，请设置" + AppConfig.passwordMinLength
                                + "到" + AppConfig.passwordMaxLength + "位密码";
                        isAllItemsValid = false;
                    }
                    break;
                case NAME:
                    // Empty input sets the error here, and the loop below does not run, so this
                    // message is kept.
                    if (inputString.isEmpty()) {
                        errorMessage = "请输入真实姓名";
                        isAllItemsValid = false;
                    }

                    for (int i = 0; i < inputString.length(); i++) {
                        // A character counts as valid only if HanziUtil.getPinyin returns a
                        // non-empty string for it. The first rejected character ends the loop.
                        if (HanziUtil.getPinyin(String.valueOf(inputString.charAt(i))).isEmpty()) {
                            errorMessage = "请输入合法汉字";
                            isAllItemsValid = false;
                            break;
                        }
                    }
                    break;
                case IDENTITY_NUMBER:

                    // Requires 18 characters: the first 17 must be digits, and the last must be a
                    // digit or x/X. For example, 17 digits followed by X passes.
                    if (inputString.length() != 18) {
                        errorMessage = "请输入18位有效身份证号码";
                        isAllItemsValid = false;
                        break;
                    } else if (!(inputString.charAt(17) == 'x' || inputString.charAt(17) == 'X' ||
                            (inputString.charAt(17) >= '0' && inputString.charAt(17) <= '9'))) {
                        errorMessage = "请输入18位有效身份证号码";
                        isAllItemsValid = false;
                        break;
                    }

                    boolean isValidIdNumber = true;
                    for (int i = 0; i < 17; i++) {
                        if (inputString.charAt(i) < '0' || inputString.charAt(i) > '9') {
                            isValidIdNumber = false;
                            break;
                        }
                    }

                    // Each ID branch ends in its own break, so this case never falls through into
                    // BANK_CARD_NUMBER.
                    if (isValidIdNumber) {
                        break;
                    } else {
                        errorMessage = "请输入18位有效身份证号码";
                        isAllItemsValid = false;
                        break;
                    }
                case BANK_CARD_NUMBER:
                    // Whitespace is stripped before each length test, so "6222 0000 0000 0000"
                    // counts as 16 characters and passes; the accepted range is 16 to 20.
                    if (inputString.replaceAll("\\s", "").isEmpty()) {
                        errorMessage = "请输入银行卡号";
                        isAllItemsValid = false;
                        break;
                    }
                    if (inputString.replaceAll("\\s", "").length() < 16) {
                        errorMessage = "请输入有效银行卡号";
                        isAllItemsValid = false;
                        break;
                    }
                    if (inputString.replaceAll("\\s", "").length() > 20) {
                        errorMessage = "请输入有效银行卡号";
                        isAllItemsValid = false;
                    }
                    break;
                default:
                    // Reaching this branch only logs a warning and leaves the item counted as
                    // valid.
                    AppLogger.getInstance().warn(
                            "Unknown input check type=" + checkItems.get(num).inputType);
                    break;
            }

            // Stops at the first failing item, so later items are not checked and the toast shows
            // a single message.
            if (!isAllItemsValid) {
                break;
            }
        }

        if (!isAllItemsValid) {
            ToastUtils.showToast(context, errorMessage);
        }

        return isAllItemsValid;
    }
}
