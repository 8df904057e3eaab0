// Stand-in for the maker's UI-model DSL: walking a control tree. It lives beside the protocol models it reads
// (stubs/ is compiled before them).
@file:JvmName("ExtensionsKt")
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

/** This control and all below it, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  children.forEach { yieldAll(it.descendants()) }
}

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filterIsInstance(type)

/** Shows or hides this control. */
fun BeControl.setVisibility(visible: Boolean) = this.visible.set(visible)

/** This control in a panel titled [title] that the client can fold; it starts open when [expanded]. */
fun BeControl.inCollapsiblePanel(title: String, expanded: Boolean): com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel =
  com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel(title, this, expanded)
