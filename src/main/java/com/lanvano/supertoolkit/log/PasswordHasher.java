package com.lanvano.supertoolkit.log;

import java.nio.charset.StandardCharsets;

/**
 * 对密码等敏感文本做摘要，只保存摘要值
 */
public class PasswordHasher {

    /**
     * MD5 of the UTF-8 text as lower-case hex; null gives null.
     */
    public static String hash(String text) {
        return text == null ? null : Md5Utils.md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
