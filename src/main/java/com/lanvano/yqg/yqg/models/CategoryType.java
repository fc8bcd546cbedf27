/*
 * Maps one-letter category codes to product, other or unknown.
 */
package com.lanvano.yqg.yqg.models;

public enum CategoryType {
    PRODUCT("P", "出借"),
    OTHER("O", "其他"),
    UNKNOWN("U","未知");

    public String charCode;
    public String description;

    private CategoryType(String charCode, String description){
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Returns the description rather than the constant name.
     */
    public String toString() {
        return description;
    }

    /**
     * Unmatched or null codes give UNKNOWN rather than null, so callers need no null check; for
     * example X maps to UNKNOWN.
     */
    public static CategoryType fromCharCode(String charCode) {
        for (CategoryType categoryType : CategoryType.values()) {
            if (categoryType.charCode.equals(charCode)) {
                return categoryType;
            }
        }
        return UNKNOWN;
    }
}
