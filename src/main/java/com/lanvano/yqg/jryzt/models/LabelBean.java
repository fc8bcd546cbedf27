package com.lanvano.yqg.jryzt.models;

import java.io.Serializable;

/**
 * 标签属性
 */

public class LabelBean implements Serializable {
    //标签内容
    public String content;
    //标签标题
    public String title;
}
