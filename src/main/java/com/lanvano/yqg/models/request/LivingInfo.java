/*
 * Liveness upload body: a delta string and an image list that starts empty.
 */
package com.lanvano.yqg.models.request;

import java.util.ArrayList;
import java.util.List;

public class LivingInfo {

    public String delta; // face delta

    public List<String> livingImageList = new ArrayList<>();
}
