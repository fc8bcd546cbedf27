/*
 * Holds the user's asset totals, a list of asset tiles and a map of values by product. The copy
 * constructor and refresh copy another summary's values, and clear resets the values to zero and
 * empty. The list and map are created once and kept, so refresh and clear change their contents
 * rather than replace them. Anyone else holding those references sees the change.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserAssetsSummary {

    public BigDecimal totalCalculatingPrincipal;
    public BigDecimal totalAccumulatedProfit;
    public BigDecimal totalProspectiveInterest;

    public List<UserAssetsGrid> userAssetsGridList;

    public String totalAssetTitle;
    public BigDecimal totalAsset;

    /**
     * Starts with an empty tile list; the three totals and totalAsset stay null until refresh or
     * clear sets them.
     */
    public UserAssetsSummary() {
        userAssetsGridList = new ArrayList<>();
    }

    /**
     * Field initializers run before this body, so productAssetValues already exists when putAll
     * runs. The list and map get new containers holding the same elements, and the BigDecimal
     * values are shared. A null argument, list or map throws NullPointerException.
     */
    public UserAssetsSummary(UserAssetsSummary anotherUserAssetsSummary) {
        userAssetsGridList = new ArrayList<>();

        totalCalculatingPrincipal = anotherUserAssetsSummary.totalCalculatingPrincipal;
        totalAccumulatedProfit = anotherUserAssetsSummary.totalAccumulatedProfit;
        totalProspectiveInterest = anotherUserAssetsSummary.totalProspectiveInterest;
        userAssetsGridList.addAll(anotherUserAssetsSummary.userAssetsGridList);
        totalAssetTitle = anotherUserAssetsSummary.totalAssetTitle;
        totalAsset = anotherUserAssetsSummary.totalAsset;
        totalWaitForCalcRateAssetValue = anotherUserAssetsSummary.totalWaitForCalcRateAssetValue;
        totalExperienceMoneyAssetValue = anotherUserAssetsSummary.totalExperienceMoneyAssetValue;
        productAssetValues.putAll(anotherUserAssetsSummary.productAssetValues);
    }

    /**
     * Clears the list and map before adding, so no old entries remain; the argument's list and map
     * must not be null. Passing this same object empties both.
     */
    public void refresh(UserAssetsSummary anotherUserAssetsSummary) {
        totalCalculatingPrincipal = anotherUserAssetsSummary.totalCalculatingPrincipal;
        totalAccumulatedProfit = anotherUserAssetsSummary.totalAccumulatedProfit;
        totalProspectiveInterest = anotherUserAssetsSummary.totalProspectiveInterest;
        userAssetsGridList.clear();
        userAssetsGridList.addAll(anotherUserAssetsSummary.userAssetsGridList);
        totalAssetTitle = anotherUserAssetsSummary.totalAssetTitle;
        totalAsset = anotherUserAssetsSummary.totalAsset;
        totalWaitForCalcRateAssetValue = anotherUserAssetsSummary.totalWaitForCalcRateAssetValue;
        totalExperienceMoneyAssetValue = anotherUserAssetsSummary.totalExperienceMoneyAssetValue;
        productAssetValues.clear();
        productAssetValues.putAll(anotherUserAssetsSummary.productAssetValues);
    }

    public void clear() {
        totalCalculatingPrincipal = BigDecimal.ZERO;
        totalAccumulatedProfit = BigDecimal.ZERO;
        totalProspectiveInterest = BigDecimal.ZERO;
        userAssetsGridList.clear();
        totalAssetTitle = "";
        totalAsset = BigDecimal.ZERO;
        totalWaitForCalcRateAssetValue = BigDecimal.ZERO;
        totalExperienceMoneyAssetValue = BigDecimal.ZERO;
        productAssetValues.clear();
    }

    // Read by the old version's screens (its asset tab): the old copy's fields, with their JSON names.
    public BigDecimal totalWaitForCalcRateAssetValue = BigDecimal.ZERO;  // 待收益资产市值
    public BigDecimal totalExperienceMoneyAssetValue = BigDecimal.ZERO;  // 体验金资产市值
    public Map<String, BigDecimal> productAssetValues = new LinkedHashMap<>();  // 存取每款产品资产市值
}
