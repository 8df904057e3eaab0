package com.intellij.platform.split.connection.widget

/** Texts of the wires' speed. */
object WireStatsPresentationUtil {
  fun getWireStatsPresentableText(wires: List<WireStats>): String =
    if (wires.isEmpty()) "No wires"
    else wires.joinToString("\n") { "${it.name}: sent ${it.sentBytesPerSecond} B/s, received ${it.receivedBytesPerSecond} B/s" }
}
