/*
 * Identifies a product's type by id, code, name and category. The copy constructor and refresh
 * both copy the same four fields. refresh changes this instance in place, which lets
 * Product.refresh update its nested type info without replacing the object.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

/**
 * 产品类型
 *
 */
public class ProductTypeInfo implements Serializable {

    /**
     * 产品唯一序号
     */

    public String id;

    /**
     * 产品类型代码
     */

    public String productTypeCode;

    /**
     * 产品类型名称
     */

    public String productTypeName;

    /**
     * 产品类型
     */

    public ProductCategory productCategory;

    public ProductTypeInfo() {
    }

    public ProductTypeInfo(ProductTypeInfo productTypeInfo) {
        id = productTypeInfo.id;
        productTypeName = productTypeInfo.productTypeName;
        productTypeCode = productTypeInfo.productTypeCode;
        productCategory = productTypeInfo.productCategory;
    }

    /**
     * The argument must be non-null, and its values overwrite all four fields here.
     */
    public void refresh(ProductTypeInfo productTypeInfo) {
        this.id = productTypeInfo.id;
        this.productTypeName = productTypeInfo.productTypeName;
        this.productTypeCode = productTypeInfo.productTypeCode;
        this.productCategory = productTypeInfo.productCategory;
    }
}
