package com.lanvano.YqgAndroid.models;

import java.io.Serializable;

/**
 * The payment parameters that the server sends with a payment or a card binding; the old screens
 * only carry it along.
 */
public class PayParam implements Serializable {
}
