package com.solrenix.official.baselib.upgrade;

import com.solrenix.official.baselib.update.model.UpdateInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 更新信息供应者
 */
final class UpdateModelSupplier extends Lambda<UpdateInfo> implements Function0<UpdateInfo> {
    public static final UpdateModelSupplier INSTANCE = new UpdateModelSupplier();

    UpdateModelSupplier() {
        super(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final UpdateInfo invoke() {
        // Creates a new UpdateInfo on each call, every property left at its null default.
        return new UpdateInfo();
    }
}
