package com.jetbrains.thinclient.settings.fileBasedSync

/** Chooses how the first sync of a settings file goes. */
interface InitialSyncStrategyProvider {
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}
