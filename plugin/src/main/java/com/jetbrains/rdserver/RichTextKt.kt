@file:JvmName("RichTextKt")
package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.ide.model.uiautomation.RichTextPart

/** This text, in one style, as rich text that a client shows. */
fun String.toRichText(attributes: SimpleTextAttributes): RichText =
  RichText(listOf(RichTextPart(this, attributes.style, attributes.fgColor?.rgb)))
