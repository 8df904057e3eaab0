package com.intellij.platform.split.connection.y.b.y

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.y.c
import com.jetbrains.rd.util.reactive.IPropertyView

/** The transport of a wire: its status over time, and ([y]) its kind. */
interface y : IPropertyView<c> {
  fun y(): TransportType
}
