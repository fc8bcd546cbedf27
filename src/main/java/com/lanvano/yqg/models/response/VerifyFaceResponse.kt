package com.lanvano.yqg.models.response

/**
 * The flag sits in body.result, unlike UserCloseResponse's bare Boolean body.
 */
data class VerifyFaceResponse(
        val body: NeedVerifyFace
) : YqgBaseResponse() {

    /**
     * 是否需要人脸识别
     * @property result true:是 false:否
     */
    data class NeedVerifyFace(
            val result: Boolean
    )

}
