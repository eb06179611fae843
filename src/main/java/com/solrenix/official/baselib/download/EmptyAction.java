/*
 * A shared no-op zero-argument function. Invoking it runs the empty ignoreCancel and returns Unit,
 * so it suits callers that need a callback but no action.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 啥也不干
 */
final class EmptyAction extends Lambda implements Function0 {
  public static final EmptyAction INSTANCE = new EmptyAction();

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    ignoreCancel();
    return Unit.INSTANCE;
  }

  public final void ignoreCancel() {
  }

  EmptyAction() {
    super(0);
  }
}
