package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import java.awt.Dimension

/** Where a client shows a popup of [size] at [point]: the point on screen, while its component is showing. */
object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension): BePopupPositionContext? {
    val component = point.component?.takeIf { it.isShowing } ?: return null
    val origin = component.locationOnScreen
    return BePopupPositionScreenPointContext(origin.x + point.point.x, origin.y + point.point.y)
  }
}
