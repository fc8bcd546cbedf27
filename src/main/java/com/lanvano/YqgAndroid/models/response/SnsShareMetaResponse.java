/*
 * Response with a single SnsShareMeta body, null until assigned.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.YqgAndroid.models.SnsShareMeta;

public class SnsShareMetaResponse extends YqgBaseResponse{
    public SnsShareMeta body;
}
