/*
 * Serializable record of an identity card scan and liveness check: card text fields, image paths,
 * dates and flags. Most text fields start as empty strings rather than null. The two liveness maps
 * start empty, and the liveness action count starts at 3.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FaceIdCard implements Serializable {
    public String headImagePath = "";

    public long expireDate;
    public String backImagePath;
    public long issueDate;

    public boolean isDetectionFail;

    public String address = "";

    public String birthday = "";

    public String gender = "";

    public String number = "";

    public String validDate;
    public String name = "";

    public String race = "";

    public String delta;

    public String issuer;

    public String bestLiveImagePath;

    public String frontImagePath;
    //活体检测时使用的动作图片数据，类型-照片数据
    public Map<String, byte[]> liveImageDatum = new HashMap<>();
    //活体检测时使用的动作图片路径，类型-照片本地路径（用于上传）
    public Map<String, String> liveImagePaths = new HashMap<>();
    //活体检测时使用的动作循环次数
    public int livenessDetectTimes = 3;

    public FaceIdCard() {
    }

}
