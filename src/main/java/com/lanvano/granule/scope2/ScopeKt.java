/*
 * Static helpers for ItemRegistrar. requireScope finds a GranuleManager, and configure builds a
 * RegistrationList, lets the action fill it, then hands it to the registrar.
 */
package com.lanvano.granule.scope2;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.lanvano.granule.scope.GranuleComponent;

public final class ScopeKt {
  
  public static final @NonNull GranuleManager requireScope(@NonNull ItemRegistrar registrar) {
    GranuleManager scope = (registrar instanceof GranuleManager) ? (GranuleManager) registrar : null;
    
    // A registrar that is neither a GranuleManager nor a GranuleComponent makes this cast throw
    // ClassCastException.
    return scope == null ? ((GranuleComponent) registrar).getGranuleScope().getGranuleManager() : scope;
  }

  public static final void configure(
      @NonNull ItemRegistrar registrar, 
      @NonNull Function1<? super RegistrationList, Unit> action
  ) {
    RegistrationList list = new RegistrationList();
    // The action finishes before register, so the registrar sees the complete list.
    action.invoke(list);
    registrar.register(list);
  }
}
