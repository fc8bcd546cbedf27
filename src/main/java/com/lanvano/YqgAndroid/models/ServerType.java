/*
 * Lists four server choices. toString returns each one's Chinese label instead of the constant
 * name.
 */
package com.lanvano.YqgAndroid.models;

public enum ServerType {
    TEST_SERVER("测试服务器"),
    PROD_SERVER("生产服务器"),
    FEAT_SERVER("功能服务器"),
    CUSTOM_IP("指定服务器");

    private String description;
    private ServerType(String description) {
        this.description = description;
    }
    @Override
    public String toString() {
        return this.description;
    }

}
