/*
 * A serializable product category entry with display, ordering, redirect, enabled-state and
 * timestamp fields. Its equals and hashCode cover every one of its ten fields, so two entries
 * holding the same values behave as one key in hash-based sets and maps.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

public class FeatureProductCategory implements Serializable {

    public Long id;
    public String categoryName;
    public CategoryType categoryType;
    public Integer priority;
    public String imgUrl;
    public RedirectType redirectType;
    public String redirectUrl;
    public Boolean isEnabled;
    public Long timeCreated;
    public Long timeUpdated;

    /**
     * Two entries are equal only when they have the exact same class and all ten fields match. A
     * nullable field matches when both sides are null. The two enum fields are compared with ==,
     * which is enough because each enum constant exists once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass instead of instanceof, so a subclass instance never equals a base
        // instance, even when every field is the same.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FeatureProductCategory that = (FeatureProductCategory) o;

        return (id != null
                ? id.equals(that.id)
                : that.id == null)
                && (categoryName != null
                ? categoryName.equals(that.categoryName)
                : that.categoryName == null)
                && categoryType == that.categoryType
                && (priority != null
                ? priority.equals(that.priority)
                : that.priority == null)
                && (imgUrl != null
                ? imgUrl.equals(that.imgUrl)
                : that.imgUrl == null)
                && redirectType == that.redirectType
                && (redirectUrl != null
                ? redirectUrl.equals(that.redirectUrl)
                : that.redirectUrl == null)
                && (isEnabled != null
                ? isEnabled.equals(that.isEnabled)
                : that.isEnabled == null)
                && (timeCreated != null
                ? timeCreated.equals(that.timeCreated)
                : that.timeCreated == null)
                && (timeUpdated != null
                ? timeUpdated.equals(that.timeUpdated)
                : that.timeUpdated == null);
    }

    /**
     * Combines the same ten fields as equals, in the same order, with the multiply-by-31 scheme,
     * so equal entries always hash alike. A null field adds 0. For example, if only id = 1L is
     * set, the result starts at 1 and is then multiplied by 31 nine times, wrapping on int
     * overflow.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
        // Enum hashCode is an identity hash that can change between runs, so this hash should not
        // be stored or sent anywhere.
        result = 31 * result + (categoryType != null ? categoryType.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + (redirectType != null ? redirectType.hashCode() : 0);
        result = 31 * result + (redirectUrl != null ? redirectUrl.hashCode() : 0);
        result = 31 * result + (isEnabled != null ? isEnabled.hashCode() : 0);
        result = 31 * result + (timeCreated != null ? timeCreated.hashCode() : 0);
        result = 31 * result + (timeUpdated != null ? timeUpdated.hashCode() : 0);
        return result;
    }
}
