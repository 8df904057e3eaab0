package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import java.awt.Color
import javax.swing.JLabel

/** Shows the host's health: the status text, coloured by how serious it is. */
open class StatusLabel : JLabel() {
  fun updateStatus(kind: MetricsStatus, statusText: String) {
    text = statusText
    foreground = when (kind) {
      MetricsStatus.NORMAL -> JBColor.foreground()
      MetricsStatus.WARNING -> Color(0xC27D04)
      MetricsStatus.DANGER -> Color(0xDB3B4B)
    }
  }
}
