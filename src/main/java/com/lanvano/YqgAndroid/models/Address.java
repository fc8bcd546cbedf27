/*
 * Serializable node of a nested address tree; each entry holds its children in a list that starts
 * empty rather than null.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Address implements Serializable {
    public String id;

    public String parentId;

    public String name;

    public List<Address> subAddress = new ArrayList<>(); // 子地址

    public Integer level; // 用于标记省市地址得层级
}
