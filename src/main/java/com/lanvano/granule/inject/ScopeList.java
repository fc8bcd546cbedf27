/*
 * Holds a mutable list of definitions, handed out live so callers add to it directly.
 */
package com.lanvano.granule.inject;

import java.util.ArrayList;
import java.util.List;

public class ScopeList {
    private final List<DefinitionInfo<?>> scopes = new ArrayList<>();

    public final List<DefinitionInfo<?>> getDefinitions() {
        return scopes;
    }
}
