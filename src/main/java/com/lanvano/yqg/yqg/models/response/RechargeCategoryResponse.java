/*
 * Immutable record of a recharge category: a name, an ordering number and a redirect URL, all set
 * once in the constructor.
 */
package com.lanvano.yqg.yqg.models.response;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeCategoryResponse {
    private final String name;
    private final int order;

    private final String redirectUrl;

    /**
     * Name and redirect URL must not be null; a null is rejected before any field is set.
     */
    public RechargeCategoryResponse(String name, int order, String redirectUrl) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(redirectUrl, "redirectUrl");
        this.name = name;
        this.order = order;
        this.redirectUrl = redirectUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getRedirectUrl() {
        return this.redirectUrl;
    }
}
