/*
 * Serializable pair of a contract's name and its preview URL.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public class ContractBean implements Serializable {
    public String name;
    public String previewContractUrl;
}
