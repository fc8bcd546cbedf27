/*
 * Response whose body is a list of ContractBean entries.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.ContractBean;

import java.util.List;

public class ContractListResponse extends YqgBaseResponse{

    public List<ContractBean> body;
}
