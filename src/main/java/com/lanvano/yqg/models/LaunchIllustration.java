/*
 * Describes one launch illustration: its image, the action link it leads to, a name, a creation
 * time and an enabled flag.
 */
package com.lanvano.yqg.models;

public class LaunchIllustration {
    /**
     * 动作地址
     */
    public String actionUrl;

    /**
     * 创建时间
     */
    public Long createTime;

    public String id;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 是否启用
     */
    public Boolean isEnabled;

    /**
     * 名称
     */
    public String name;

    /**
     * Lists all six fields in one line, id first; keep it in step when fields are added.
     */
    @Override
    public String toString() {
        return "LaunchIllustration{" +
                "id=" + id +
                ", name=" + name +
                ", imageUrl=" + imageUrl +
                ", actionUrl=" + actionUrl +
                ", createTime=" + createTime +
                ", isEnabled=" + isEnabled +
                '}';
    }
}
