package com.lanvano.YqgAndroid.models.response;

import com.a.a.j;
import com.lanvano.YqgAndroid.models.Product;

import java.util.ArrayList;
import java.util.List;

public class MeigubaoProductListResponse extends YqgBaseResponse{

    public List<Product> productResponses = new ArrayList<>();

    @Override
    public String toString() {
        // The output comes from j over the whole response, product list included.
        return new j().a(this);
    }

}
