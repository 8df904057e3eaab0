package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

/** An input event of a client, to be replayed in a host window. */
abstract class LxEvent

data class LxKeyEvent(val id: Int, val time: Long, val modifiers: Int, val keyCode: Int, val keyChar: Char) : LxEvent()

abstract class LxMouseEventBase(val id: Int, val time: Long, val modifiers: Int, val x: Int, val y: Int) : LxEvent()

class LxMouseEvent(id: Int, time: Long, modifiers: Int, x: Int, y: Int, val clickCount: Int, val button: Int) :
  LxMouseEventBase(id, time, modifiers, x, y)

data class LxInputMethodEvent(val text: String, val selectPreviousCharacter: Boolean) : LxEvent()

data class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

/** A window as a client names it. */
abstract class LxWindowRef

class LxIdeFrameRef : LxWindowRef()
class LxNonLuxWindowRef : LxWindowRef()
data class LxLuxWindowRef(val id: Int) : LxWindowRef()
data class LxPopupWindowRef(val id: Int) : LxWindowRef()

/** A host component that a client shows as a native control. */
data class LxLocalBeControl(val control: BeControl)
