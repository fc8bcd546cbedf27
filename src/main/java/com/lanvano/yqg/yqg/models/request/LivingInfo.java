/*
 * Pairs a delta string with a list of image strings. livingImageList starts empty, so adding needs
 * no null check unless a caller replaces the list.
 */
package com.lanvano.yqg.yqg.models.request;

import java.util.ArrayList;
import java.util.List;

public class LivingInfo {
    public String delta;
    public List<String> livingImageList = new ArrayList<>();
}
