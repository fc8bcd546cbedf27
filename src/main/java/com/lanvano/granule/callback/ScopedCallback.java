/*
 * Adds the callback role to ScopeProvider, so every implementer must expose its Scope through
 * getScope.
 */
package com.lanvano.granule.callback;

import com.lanvano.granule.inject.ScopeProvider;

public interface ScopedCallback extends ScopeProvider {
}
