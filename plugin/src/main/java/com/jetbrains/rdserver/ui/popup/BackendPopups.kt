@file:JvmName("BackendPopups")
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.popup.PopupShowOptions
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.UIInteractionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import java.awt.Window
import javax.swing.JWindow

/** The popups one client has open (a `client="remote"` service). */
class BackendPopupModelHost(val session: ClientAppSession) {
  val uiModel: UIInteractionModel = UIInteractionModel()

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}

/** Lets a popup that keeps its own Swing behaviour know when its model was shown to the client. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

/** The host window that stands for a popup the controlling client shows. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)

fun PopupShowOptions.Anchor.toBeComponentAnchor(): BeComponentAnchor = BeComponentAnchor.valueOf(name)

/** Runs [action] in [modality] when [key] is removed from the map while [lifetime] lasts. */
fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, action: () -> Unit) {
  advise(lifetime) { event ->
    if (event is IViewableMap.Event.Remove && event.key == key) ApplicationManager.getApplication().invokeLater(action, modality)
  }
}
