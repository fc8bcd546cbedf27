/*
 * Zero-argument function used as the lazy initializer of CouponInstructionsActivity's content
 * list. Each invoke creates a new, empty ArrayList of ContentBean items, so every activity
 * instance gets its own list.
 */
package com.lanvano.yqg.yqg.activities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.models.response.CouponListResponse;

import java.util.ArrayList;

final class EmptyContentListFactory extends Lambda implements Function0 {
  public static final EmptyContentListFactory INSTANCE = new EmptyContentListFactory();

  EmptyContentListFactory() {
    super(0);
  }

  public final ArrayList<CouponListResponse.ContentBean> createList() {
    return new ArrayList<CouponListResponse.ContentBean>();
  }

  @Override public Object invoke() {
    return createList();
  }
}
