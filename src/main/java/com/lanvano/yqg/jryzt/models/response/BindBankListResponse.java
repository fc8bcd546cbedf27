/*
 * Response model whose body is the bound banks as a plain list, with no wrapper object.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.BindBank;

import java.util.List;

public class BindBankListResponse extends YqgBaseResponse {

    public List<BindBank> body;
}
