/*
 * Public-field holder for a launch illustration record: image and action URLs, creation time and
 * an enabled flag.
 */
package com.lanvano.yqg.yqg.models;

public class LaunchIllustration {
    public String id;
    public String name;
    public String imageUrl;
    public String actionUrl;
    public Long createTime;
    public Boolean isEnabled;

    /**
     * Lists every field in declaration order; null fields print as "null" through string
     * concatenation.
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
