/*
 * An interface for re-rendering a granule. Its static helper renders a ScopeOwner only when its
 * change tracker verifies, and renders any other granule without a check.
 */
package com.lanvano.granule.scope2;

import androidx.annotation.NonNull;

import com.lanvano.granule.scope.GranuleComponent;

public interface GranuleUpdater {

  void update(@NonNull GranuleComponent granule);

  final class Companion {
    /**
     * ScopeOwner 仅在校验通过时渲染, 其余直接渲染。
     */
    public static void updateIfNeeded(
        @NonNull GranuleUpdater updater,
        @NonNull GranuleComponent receiver
    ) {
      if (receiver instanceof ScopeOwner) {
        ScopeOwner owner = (ScopeOwner) receiver ;
        // When verify returns false, onRender is skipped for this pass.
        if (owner.getChangeTracker().verify()) {
          receiver.onRender();
        }
      } else {
        receiver.onRender();
      }
    }
  }
}
