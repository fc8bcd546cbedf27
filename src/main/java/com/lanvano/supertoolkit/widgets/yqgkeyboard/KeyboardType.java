package com.lanvano.supertoolkit.widgets.yqgkeyboard;

/**
 * description: 键盘类型
 */
public enum KeyboardType {
    /**
     * 身份证键盘，带数字和X的键盘
     */
    ID_CARD,
    /**
     * 普通数字键盘
     */
    NUMBER,
    /**
     * 隐藏小数点键的数字键盘
     */
    DECIMAL,
    /**
     * 数字随机排列的密码键盘
     */
    PASSWORD
}
