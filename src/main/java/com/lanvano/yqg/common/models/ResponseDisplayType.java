package com.lanvano.yqg.common.models;

/** 接口返回信息的展示方式 */
public enum ResponseDisplayType {
  /** 以弹窗展示 */
  DIALOG,
  /** 以带链接的弹窗展示 */
  LINK_DIALOG,
  /** 以 Toast 展示 */
  TOAST
}
