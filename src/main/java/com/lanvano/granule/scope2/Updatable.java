/*
 * A single-method interface for a no-argument update, which ScopeRegistrar extends.
 */
package com.lanvano.granule.scope2;

public interface Updatable {
  void update();
}
