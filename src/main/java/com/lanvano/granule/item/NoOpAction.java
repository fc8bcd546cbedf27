package com.lanvano.granule.item;

import androidx.annotation.NonNull;

import c.Unit;
import c.f.a.Function0;
import c.f.b.Lambda;

/**
 * Shared do-nothing action with no side effects.
 */
final class NoOpAction extends Lambda implements Function0<Unit> {

  public static final NoOpAction INSTANCE = new NoOpAction();

  NoOpAction() {
    // The arity passed is 0, matching Function0.
    super(0);
  }

  public final void run() {

  }

  @Override public @NonNull Unit invoke() {
    run();
    return Unit.INSTANCE;
  }
}
