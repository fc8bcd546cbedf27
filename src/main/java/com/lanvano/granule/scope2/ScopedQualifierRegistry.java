/*
 * A HashQualifierRegistry that, for a ScopedQualifier, qualifies the wrapped inner qualifier
 * rather than the wrapper.
 */
package com.lanvano.granule.scope2;

import androidx.annotation.NonNull;

import com.lanvano.granule.inject.HashQualifierRegistry;
import com.lanvano.granule.inject.Qualifier;
import com.lanvano.granule.inject.ScopedQualifier;

public final class ScopedQualifierRegistry extends HashQualifierRegistry {

  ScopedQualifierRegistry() {
    super();
  }

  @Override public @NonNull <T> Qualifier qualify(@NonNull Class<T> type, @NonNull Qualifier customized) {
    if (customized instanceof ScopedQualifier) {
      ScopedQualifier scopedQualifier = (ScopedQualifier) customized;
      // Changes the passed ScopedQualifier in place and returns that same instance, so the
      // caller's object now holds the qualified inner value.
      scopedQualifier.setQualifier(super.qualify(type, scopedQualifier.getQualifier()));
      return customized;
    } else {
      // Any other qualifier goes through the base qualification unchanged.
      return super.qualify(type, customized);
    }
  }
}
