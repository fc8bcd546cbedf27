package com.lanvano.yqg.yqg.models;

/**
 * 手势打开方式
 * <p>
 * UNLOCK  解锁
 * MODIFY  设置手势
 * CLOSE   关闭手势
 */
public enum GestureType {
    UNLOCK, MODIFY, CLOSE, SETTING
}
