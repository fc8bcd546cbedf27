/*
 * A shared, do-nothing Function0 used as the default render action: invoke calls the empty run and
 * returns Unit.INSTANCE.
 */
package com.lanvano.granule.item;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {

  public static final NoOpAction INSTANCE = new NoOpAction();

  NoOpAction() {
    // Arity 0 tells Kotlin's Lambda base that this takes no arguments, matching Function0.
    super(0);
  }

  public final void run() {

  }

  @Override public @NonNull Unit invoke() {
    run();
    return Unit.INSTANCE;
  }
}
