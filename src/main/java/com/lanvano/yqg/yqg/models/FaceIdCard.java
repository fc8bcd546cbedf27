/*
 * Collects the results of an identity card scan and liveness check in one serializable object: the
 * text read from the card, local paths of card and face images, and the validity period.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FaceIdCard implements Serializable{

    /**
     * These text fields start as empty strings, while bestLiveImagePath, the image paths, issuer,
     * delta and validDate start as null.
     */
    public String headImagePath = "";  // 头像地址
    public String address = ""; // 地址
    public String birthday = ""; // 生日
    public String gender = ""; //性别
    public String number = ""; //身份证号
    public String name = ""; //姓名
    public String race = ""; // 族
    public String bestLiveImagePath; // 最清晰活体图像sd卡地址

    /**
     * Both maps are created empty with each object, so entries can be added without a null check.
     */
    public Map<String, byte[]> liveImageDatum = new HashMap<>();
    public Map<String, String> liveImagePaths = new HashMap<>();
    /**
     * Starts at 3, and this class never changes it.
     */
    public int livenessDetectTimes = 3;
    public String frontImagePath; //身份证正面sd卡地址
    public String backImagePath; //身份证反面sd卡地址
    public long issueDate; //有效期开始时间
    public long expireDate; // 有效期结束时间
    public String issuer;   // 签发机关
    public String delta;
    public String validDate;
}
