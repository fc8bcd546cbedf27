/*
 * Response wrapper whose body is a single VirtualAccountBody object.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.VirtualAccountBody;

public class VirtualAccountResponse extends YqgBaseResponse {

    public VirtualAccountBody body;

}
