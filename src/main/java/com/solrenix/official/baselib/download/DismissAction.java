/*
 * A shared no-op function used as the default sure-button action in ConfirmDialog. Invoking it
 * does nothing and returns Unit.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 默认确定回调,啥也不干
 */
final class DismissAction extends Lambda implements Function0 {
  public static final DismissAction INSTANCE = new DismissAction();

  @Override
  public Object invoke() {
    ignoreDismiss();
    return Unit.INSTANCE;
  }

  public final void ignoreDismiss() {
  }

  DismissAction() {
    super(0);
  }
}
