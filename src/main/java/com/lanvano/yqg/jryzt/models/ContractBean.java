/*
 * Serializable pair of a contract's name and its preview URL.
 */
package com.lanvano.yqg.jryzt.models;

import java.io.Serializable;

/**
 * 合同
 */

public class ContractBean implements Serializable {

    public String previewContractUrl;
    public String name;
}
