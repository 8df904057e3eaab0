package com.jetbrains.thinclient.settings.fileBasedSync

/** What the first sync of a settings file does when the client and the host may hold different copies. */
enum class InitialSyncStrategy {
  NOT_REQUIRED,
  COPY_TO_BACKEND,
  COPY_TO_FRONTEND,
  MANUAL_CONFLICT_RESOLUTION,
}
