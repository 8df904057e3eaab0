@file:JvmName("DirectTransferKt")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent

private const val DIRECT_TRANSFER_PROPERTY = "rdserver.directTransfer"

/**
 * Shows a host component to [session]'s client as it is (through Lux) while [lifetime] lasts; the client's data
 * requests go to [dataContextPanel] when one is given.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component,
                                  dataContextPanel: JComponent? = null): BeControl {
  val swing = component as? JComponent ?: return label(component.name ?: "")
  swing.putClientProperty(DIRECT_TRANSFER_PROPERTY, dataContextPanel ?: swing)
  lifetime.onTermination { swing.putClientProperty(DIRECT_TRANSFER_PROPERTY, null) }
  return swing.toBeModel(TrackOptions(session, BeConversionContext.LUX), lifetime)
}

/** Whether this component, or one it lies in, is shown to a client as it is. */
val Component.isUnderDirectTransfer: Boolean
  get() = generateSequence(this) { it.parent ?: (it as? java.awt.Window)?.owner }
    .any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_PROPERTY) != null }
