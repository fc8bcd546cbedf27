/*
 * A list of DefinitionInfo entries that a configure action fills before an ItemRegistrar receives
 * it.
 */
package com.lanvano.granule.scope2;

import androidx.annotation.NonNull;

import com.lanvano.granule.inject.DefinitionInfo;
import com.lanvano.granule.inject.ScopeList;

import java.util.ArrayList;
import java.util.List;

public final class RegistrationList extends ScopeList {

  /**
   * Starts empty. The ArrayList keeps insertion order and allows duplicates.
   */
  private final @NonNull List<DefinitionInfo<?>> registrations = new ArrayList<>();

  @NonNull public final List<DefinitionInfo<?>> getRegistrations() {
    return registrations;
  }
}
