/*
 * A shared zero-argument function that fetches the current UpdateInfo from UpdateRepository on
 * each call, with no caching of its own.
 */
package com.solrenix.official.baselib.download;

import com.solrenix.official.baselib.update.model.UpdateInfo;
import com.solrenix.official.baselib.upgrade.UpdateRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 更新信息提供者
 */
final class UpdateModelProvider extends Lambda<UpdateInfo> implements Function0<UpdateInfo> {
  public static final UpdateModelProvider INSTANCE = new UpdateModelProvider();

  /**
   * {@inheritDoc}
   */
  @Override
  public final UpdateInfo invoke() {
    return UpdateRepository.INSTANCE.getUpdateInfo();
  }

  UpdateModelProvider() {
    super(0);
  }
}
