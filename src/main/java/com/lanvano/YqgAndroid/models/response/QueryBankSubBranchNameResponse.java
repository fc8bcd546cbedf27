/*
 * Response with a list of SubBranchInfo. SubBranchInfo is a non-static inner class, so each
 * instance needs an enclosing response.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import java.util.ArrayList;
import java.util.List;

public class QueryBankSubBranchNameResponse extends YqgBaseResponse {

    public List<SubBranchInfo> body = new ArrayList<>();

    public class SubBranchInfo {
        public String subBranchName;

        public String prcptcd;
    }
}
