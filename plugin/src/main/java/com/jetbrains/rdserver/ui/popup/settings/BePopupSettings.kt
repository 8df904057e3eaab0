package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopupListener
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon
import javax.swing.JComponent

/** The content of a popup that a client shows, and what runs after it closes. */
abstract class BePopupContentProvider(val initialContent: JComponent) {
  var finalRunnable: Runnable? = null

  open fun modifySettings(settings: BePopupSettings) {}

  /** The content as the client's control. */
  open fun createModel(settings: BePopupSettings, lifetime: Lifetime): com.jetbrains.ide.model.uiautomation.BeControl =
    initialContent.toBeModel(TrackOptions(settings.session), lifetime)
}

/** Content that the client shows as the host draws it (through Lux). */
open class BeLuxPopupContentProvider(initialContent: JComponent) : BePopupContentProvider(initialContent)

/** The title of a popup. */
class BePopupTitle(val text: String?)

/** The icons of a popup's title, when the popup is active and not. */
class BePopupTitleIcon(val regular: Icon?, val inactive: Icon?)

/** How and where a popup shows for one client. */
class BePopupSettings(val session: ClientAppSession) {
  var context: BePopupPositionContext? = null
  var size: Dimension? = null
  val popupListeners: MutableList<JBPopupListener?> = CopyOnWriteArrayList()
  var title: BePopupTitle? = null
    private set
  var titleIcon: BePopupTitleIcon = BePopupTitleIcon(null, null)
  var adText: String? = null
    private set
  var requestFocus: Boolean = true
    private set
  var minimumSize: Dimension? = null
    private set
  var cancelOnClickOutside: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var focusable: Boolean = true
  var ok: Boolean = false
  var isModal: Boolean = false
  var speedSearchAlwaysShown: Boolean = false
    private set
  var speedSearchEmptyText: String? = null
    private set
  var owner: Component? = null
    private set

  fun setAdText(text: String) { adText = text }
  fun setTitle(text: String) { title = BePopupTitle(text) }
  fun setRequestFocus(value: Boolean) { requestFocus = value }
  fun setMinimumSize(value: Dimension?) { minimumSize = value }
  fun setOwner(value: Component?) { owner = value }
  fun setSpeedSearchAlwaysShown(value: Boolean) { speedSearchAlwaysShown = value }
  fun setSpeedSearchEmptyText(text: String?) { speedSearchEmptyText = text }

  /** The popup's model for the client, with the content of [contentProvider], while [lifetime] lasts. */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, contentProvider: BePopupContentProvider): BeAbstractPopup =
    BeAbstractPopup(contentProvider.createModel(this, lifetime), context).also { model ->
      title?.text?.let { model.tooltip.set(it) }
      model.isBound = true
      lifetime.onTermination { model.isBound = false }
    }
}
