/*
 * Supplies a new empty mutable ArrayList on each call. MarketLauncher.listInstalledPackages uses
 * it as the lazy initializer, so each call collects package names into its own list.
 */
package com.solrenix.official.baselib.download;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 包名列表建造者
 */
final class PackageNameListFactory extends Lambda<List<String>> implements Function0<List<String>> {
    public static final PackageNameListFactory INSTANCE = new PackageNameListFactory();

    PackageNameListFactory() {
        super(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<String> invoke() {
        return new ArrayList<>();
    }
}
