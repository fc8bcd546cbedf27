package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.google.gson.Gson;
import com.lanvano.yqg.models.Product;
import java.util.ArrayList;
import java.util.List;

public class MeigubaoProductListResponse extends YqgBaseResponse{

    public List<Product> productResponses = new ArrayList<>();

    @Override
    public String toString() {
        // The output comes from Gson over the whole response, product list included.
        return new Gson().toJson(this);
    }

}
