package com.jetbrains.rdserver.toolWindow

/**
 * Guard of the per-client tool windows' one-time setup. It answers the constant that lets the ordinary path run:
 * no bypass markers, so each tool window initialises and creates its content once.
 */
internal object BackendToolWindowHost {
  fun bypassMarkers(): Any? = null
}
