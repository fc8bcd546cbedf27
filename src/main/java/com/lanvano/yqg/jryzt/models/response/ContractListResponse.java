/*
 * Response model whose body is a bare list of contract entries, with no wrapper or paging fields.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.ContractBean;

import java.util.List;

/**
 * 合同列表
 */

public class ContractListResponse extends YqgBaseResponse {

    public List<ContractBean> body;
}
