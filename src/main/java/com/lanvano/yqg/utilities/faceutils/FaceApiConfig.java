package com.lanvano.yqg.utilities.faceutils;

/**
 * The key and secret sent with the id-card OCR upload. The real values are not in the tree; they are
 * read from the system properties yqg.face.apiKey / yqg.face.apiSecret when set, else left empty.
 */
public final class FaceApiConfig {
    public static String apiKey = System.getProperty("yqg.face.apiKey", "");
    public static String apiSecret = System.getProperty("yqg.face.apiSecret", "");

    private FaceApiConfig() {
    }
}
