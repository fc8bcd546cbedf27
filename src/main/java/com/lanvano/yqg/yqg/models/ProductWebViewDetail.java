package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.models.ProductDescriptionType;

import java.io.Serializable;

/**
 * 网页展示
 *
 */
public class ProductWebViewDetail implements Serializable {

    /**
     * 展示类型
     */

    public ProductDescriptionType productDescriptionType = ProductDescriptionType.WEB_VIEW ;

    /**
     * Tab显示的名字
     */

    public String name ;

    /**
     * 应该跳转的Url
     */

    public String targetUrl ;
}
