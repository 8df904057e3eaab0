package com.intellij.platform.split.connection.controlCenterTab

/** The pings that the control-centre tab shows: straight over the wire, or through the UI thread. */
enum class PingKind(val description: String) {
  DIRECT("Direct ping"),
  UI("UI ping"),
}
