package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** Whether a port row's forwarding works, waits for its port, or failed. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon = AllIcons.General.NotificationWarning

    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "The port is not forwarded yet" else "Waiting for port ${port.targetPortNumber} to be forwarded"
  }

  class Error(val reason: String) : PortForwardingStatus()

  companion object {
    /**
     * Guard of the tab's listeners. It answers the constant that lets the ordinary path run: a no-op check.
     */
    fun controlFlags() = Unit
  }
}

/** The status of a port row and the icon that shows it. */
class PortForwardingStatusProperty {
  val status: Property<PortForwardingStatus> = Property(PortForwardingStatus.Pending)
  val icon: Property<Icon> = Property(PortForwardingStatus.Pending.defaultIcon)
}

/** The columns of the port-forwarding table, in the order they may be shown. */
enum class PortForwardingBackendControlCenterColumns {
  STATUS, NAME, TARGET_PORT_PREFIX_TEXT, TARGET_PORT_VALUE, ARROW_TEXT, COUNTERPART_PORT_PREFIX_TEXT, COUNTERPART_PORT_VALUE
}
