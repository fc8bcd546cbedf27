/*
 * One asset tile: its link, title, amount, icon, toast text and an identity-check flag.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class UserAssetsGrid {
    public String url;
    public String title;
    public BigDecimal amount;
    public UserAssetsIconType iconType;
    public String toast;
    public boolean needToVerifyIdentity;
}
