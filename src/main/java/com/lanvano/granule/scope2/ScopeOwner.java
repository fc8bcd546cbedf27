/*
 * Exposes a ChangeTracker whose verify result decides whether updateIfNeeded renders the owner.
 */
package com.lanvano.granule.scope2;

import com.lanvano.granule.scope.ChangeTracker;

public interface ScopeOwner {

  ChangeTracker getChangeTracker();

}
