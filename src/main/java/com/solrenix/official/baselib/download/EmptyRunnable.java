/*
 * A shared no-op zero-argument function. Invoking it runs the empty ignoreSure and returns Unit,
 * leaving all state unchanged.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 啥也不干
 */
final class EmptyRunnable extends Lambda implements Function0 {
  public static final EmptyRunnable INSTANCE = new EmptyRunnable();

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    ignoreSure();
    return Unit.INSTANCE;
  }

  public final void ignoreSure() {
  }

  EmptyRunnable() {
    super(0);
  }
}
