/*
 * Represents a titled tab of description nodes. Its type defaults to TAB, and
 * productTabDescription holds the child nodes shown under it.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.models.ProductDescription;
import com.lanvano.yqg.models.ProductDescriptionType;

import java.util.List;

public class ProductTabDescription {

    /**
     * 展示类型
     */

    public ProductDescriptionType productDescriptionType = ProductDescriptionType.TAB ;

    /**
     * 标题
     */

    public String title ;


    /**
     * Tab, 树形结构
     */

    public List<ProductDescription> productTabDescription ;
}
