/*
 * Page template kinds with one-letter codes and Chinese descriptions; fromCharCode maps a code to
 * a template, and isSupported says which templates the client handles.
 */
package com.lanvano.yqg.yqg.models;

public enum ViewTemplateType {
    SPECIAL_SINGLE_RATE_PRODUCT_CARD("T", "特殊固定收益"),// 特殊产品页面
    SINGLE_RATE_STRUCTURED_PRODUCT("S", "单向计息详情页视图"),// 结构化产品模块详情页视图(出借计划)
    IMAGE("M", "单图卡片"),// 单模块展台模式
    NEWBIE_PLAN("N", "新手计划视图"),
    UNKNOWN("U", "未知类型");

    public String charCode;
    public String description;

    ViewTemplateType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Unknown or null codes map to UNKNOWN rather than null, so the result can go straight to
     * isSupported. Example: "M" gives IMAGE.
     */
    public static ViewTemplateType fromCharCode(String charCode) {
        for (ViewTemplateType viewTemplateType : ViewTemplateType.values()) {
            if (viewTemplateType.charCode.equals(charCode)) {
                return viewTemplateType;
            }
        }
        return UNKNOWN;
    }

    /**
     * 判断客户端是否支持以下模板
     *
     * @param viewTemplateType 对应的模板
     * @return true or false
     */
    public static boolean isSupported(ViewTemplateType viewTemplateType) {
        if (viewTemplateType == null) {
            return false;
        }
        // IMAGE is not listed, so it falls to default and is reported as unsupported, along with
        // UNKNOWN.
        switch (viewTemplateType) {
            case SINGLE_RATE_STRUCTURED_PRODUCT:
            case NEWBIE_PLAN:
            case SPECIAL_SINGLE_RATE_PRODUCT_CARD:
                return true;
            case UNKNOWN:
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return "" + description;
    }

}
