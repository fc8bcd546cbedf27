/*
 * Plain data holder for a single investment event ID.
 */
package com.lanvano.YqgAndroid.models;

public class InvestResult {
    public String investEventId;
}
