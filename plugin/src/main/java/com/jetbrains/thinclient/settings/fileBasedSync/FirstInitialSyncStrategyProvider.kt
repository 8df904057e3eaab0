package com.jetbrains.thinclient.settings.fileBasedSync

import java.util.Arrays

internal object FirstInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy {
    val sameContent = Arrays.equals(
      snapshot.localContent,
      snapshot.remoteContent
    )

    // An empty side is filled from the other one; two different non-empty sides need the user
    return if (sameContent) {
      InitialSyncStrategy.NOT_REQUIRED
    } else if (snapshot.remoteContent.isEmpty()) {
      InitialSyncStrategy.COPY_TO_BACKEND
    } else if (snapshot.localContent.isEmpty()) {
      InitialSyncStrategy.COPY_TO_FRONTEND
    } else {
      InitialSyncStrategy.MANUAL_CONFLICT_RESOLUTION
    }
  }
}
