// Stand-in for the maker's UI-model DSL: links and the input a control reacts to. It lives beside the protocol
// models it builds (stubs/ is compiled before them).
@file:JvmName("BedslKt")
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

/** A link that runs [action] when the client clicks it while [lifetime] lasts. */
fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text).also { link ->
  link.clicked.advise(lifetime) { action() }
}

/** A link to [url], which the client opens itself. */
fun link(text: String, lifetime: Lifetime, url: String): BeLink = BeLink(text).also { it.tooltip.set(url) }

/** Runs [action] when the client presses [shortcut] on this control. */
fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeControl = apply {
  customShortcuts.getOrPut(shortcut.toString()) { Signal() }.advise(lifetime) { action() }
}

/** Runs [action] when the client double-clicks this control. */
fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl = apply {
  doubleClick.advise(lifetime) { action() }
}

/** A button that runs [action] when the client presses it while [lifetime] lasts. */
fun button(text: String, lifetime: Lifetime, action: () -> Unit): com.jetbrains.ide.model.uiautomation.BeButton =
  com.jetbrains.ide.model.uiautomation.BeButton(text).also { button -> button.clicked.advise(lifetime) { action() } }
