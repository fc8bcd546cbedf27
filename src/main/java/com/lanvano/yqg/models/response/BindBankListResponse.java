/*
 * Response whose body is the list of bound banks as BindBank entries.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.BindBank;

import java.util.List;

public class BindBankListResponse extends YqgBaseResponse {

    public List<BindBank> body;

}
