// Stand-in for the maker's conversion of a client's input events into AWT events. It lives beside the protocol models
// it reads, which the program's own tree holds (stubs/ is compiled before them).
@file:JvmName("LxKt")
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString

private fun Window.eventTarget(): Component = focusOwner ?: this

fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): AWTEvent =
  KeyEvent(target.eventTarget(), id, time, modifiers, keyCode, keyChar)

fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, isPopupTrigger: Boolean, refEvent: MouseEvent?): AWTEvent {
  val clicks = (this as? LxMouseEvent)?.clickCount ?: refEvent?.clickCount ?: 0
  val button = (this as? LxMouseEvent)?.button ?: refEvent?.button ?: MouseEvent.NOBUTTON
  return MouseEvent(target, id, time, modifiers, x, y, clicks, isPopupTrigger, button)
}

fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): AWTEvent =
  InputMethodEvent(target.eventTarget(), InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, AttributedString(text).iterator, text.length, null, null)

fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolve: (LxWindowRef?) -> Window?): AWTEvent =
  WindowEvent(target, id, resolve(opposite))
