/*
 * Response whose body is a list of Product, initialized to an empty list.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductFetchByTypeTermResponse extends YqgBaseResponse {

    public List<Product> body = new ArrayList<>();
}
