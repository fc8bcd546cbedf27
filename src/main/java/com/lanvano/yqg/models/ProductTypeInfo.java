/*
 * Serializable description of a product type: its id, type code, type name and category.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public class ProductTypeInfo implements Serializable {
    public String id;
    public String productTypeCode;
    public String productTypeName;
    public ProductCategory productCategory;
}
