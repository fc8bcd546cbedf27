/*
 * Carries one card feature string as a plain public field.
 */
package com.lanvano.yqg.yqg.models;

public class SpecialCard {

    public String cardFeature;
}
