/*
 * Adapts a zero-argument callback to a one-argument error handler by dropping the Throwable.
 * MarketLauncher pairs it with a MarketDetailAction in TryKt.runCatching, with a
 * BrowserFallbackAction as callback.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 错误回调适配器
 */
final class ErrorCallbackAdapter extends Lambda implements Function1 {
    final Function0 callback;

    public final void handleError(Throwable th) {
        // A null error throws before the callback runs.
        Intrinsics.checkNotNullParameter(th, "it");
        this.callback.invoke();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke(Object obj) {
        handleError((Throwable) obj);
        return Unit.INSTANCE;
    }

    ErrorCallbackAdapter(Function0 callback) {
        super(1);
        this.callback = callback;
    }
}
