package com.lanvano.yqg.models;

/**
 * These constants carry no codes, so name() or ordinal() is their only identity.
 */
public enum GestureType {
    UNLOCK, // 解锁
    MODIFY, // 第一次修改手势或者忘记原手势后的修改
    CLOSE, // 关闭原手势
    SETTING
}
