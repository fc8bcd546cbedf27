package com.lanvano.yqg.models.event;

/**
 * 一个空的事件
 */
public class EmptyEvent {
}
