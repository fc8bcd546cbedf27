/*
 * Anything that can hand out its dependency Scope.
 */
package com.lanvano.granule.inject;

public interface ScopeProvider {
    public Scope getScope();
}
