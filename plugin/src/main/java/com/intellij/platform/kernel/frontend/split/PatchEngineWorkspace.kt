package com.intellij.platform.kernel.frontend.split

/** Whether RPC calls carry the patch engine's synchronisation data and wait for the host's clock. */
internal const val PATCH_ENGINE_WORKSPACE_OT_ENABLED: Boolean = true
