/*
 * A shared zero-argument function that returns the application context from ViewKt.getAppContext.
 * It throws a NullPointerException when that context is null.
 */
package com.solrenix.official.baselib.download;

import android.content.Context;

import com.solrenix.official.baselib.ext.util.ViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 上下文提供者
 */
final class ContextProvider extends Lambda<Context> implements Function0<Context> {
  public static final ContextProvider INSTANCE = new ContextProvider();

  /**
   * {@inheritDoc}
   */
  @Override
  public final Context invoke() {
    Context context = ViewKt.getAppContext();
    if (context != null) {
      return context;
    } else {
      // throwNpe always throws, so the following throw is never reached and invoke never returns
      // null.
      Intrinsics.throwNpe();
      throw null;
    }
  }

  ContextProvider() {
    super(0);
  }
}
