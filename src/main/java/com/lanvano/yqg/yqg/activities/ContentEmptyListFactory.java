/*
 * Zero-argument function used as the lazy initializer of CloseStepTwoActivity's tip list; each
 * invoke returns a new, empty ArrayList of strings.
 */
package com.lanvano.yqg.yqg.activities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class ContentEmptyListFactory extends Lambda implements Function0 {
  public static final ContentEmptyListFactory INSTANCE = new ContentEmptyListFactory();

  ContentEmptyListFactory() {
    super(0);
  }

  public final ArrayList<String> createList() {
    return new ArrayList<String>();
  }

  @Override public Object invoke() {
    return createList();
  }
}
