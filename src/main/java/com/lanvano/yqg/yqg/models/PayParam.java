package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

/**
 * The pay parameters of a payment reply (PaymentResponse, Payment): no file of the tree holds this
 * class; its callers only carry it, so it has no members.
 */
public class PayParam implements Serializable {
}
