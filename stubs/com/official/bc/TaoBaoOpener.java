// Stand-in for Alibaba's Baichuan e-commerce SDK wrapper (not served): init reports success.
package com.official.bc;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TaoBaoOpener {
    public static final TaoBaoOpener INSTANCE = new TaoBaoOpener();

    private TaoBaoOpener() {
    }

    public void init(Application application, Function0<Unit> onSuccess, Function2<Integer, String, Unit> onFailure) {
        onSuccess.invoke();
    }
}
