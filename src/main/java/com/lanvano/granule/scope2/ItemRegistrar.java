/*
 * Receives a filled RegistrationList, which ScopeKt.configure builds and passes in.
 */
package com.lanvano.granule.scope2;

import androidx.annotation.NonNull;

public interface ItemRegistrar {
  
  void register(@NonNull RegistrationList registrations);
}
