/*
 * Pairs an Android view with an InputType tag that says what kind of value the view takes.
 */
package com.lanvano.yqg.yqg.models;

import android.view.View;

public class InputCheckItem {
    public View view;
    public InputType inputType;

    public InputCheckItem(View view, InputType inputType) {
        this.view = view;
        this.inputType = inputType;
    }

    /**
     * Nine input kinds: phone number, verification codes, passwords, name, identity number and
     * bank card number.
     */
    public enum InputType {
        MOBILE_NUMBER, VERIFICATION_CODE, PASSWORD_TO_LOGIN, OLD_PASSWORD, NEW_PASSWORD,
        NAME, IDENTITY_NUMBER, BANK_CARD_NUMBER, GRAPH_VERIFICATION_CODE
    }
}
