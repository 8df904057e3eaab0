// Stand-in for the maker's conversions between AWT text rendering hints and the protocol's modes. It lives beside the
// protocol models it reads, which the program's own tree holds (stubs/ is compiled before them).
@file:JvmName("TextRenderingHintsKt")
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.LxTextAntiAliasing
import java.awt.RenderingHints

private val antiAliasingHints = mapOf(
  RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT to LxTextAntiAliasing.Default,
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF to LxTextAntiAliasing.Off,
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON to LxTextAntiAliasing.On,
  RenderingHints.VALUE_TEXT_ANTIALIAS_GASP to LxTextAntiAliasing.Gasp,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB to LxTextAntiAliasing.LcdHrgb,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR to LxTextAntiAliasing.LcdHbgr,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB to LxTextAntiAliasing.LcdVrgb,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR to LxTextAntiAliasing.LcdVbgr,
)

/** The protocol's mode for a value of [RenderingHints.KEY_TEXT_ANTIALIASING]; an unset or unknown value is the default. */
fun Any?.textAntiAliasingHintToLx(): LxTextAntiAliasing = antiAliasingHints[this] ?: LxTextAntiAliasing.Default

fun LxTextAntiAliasing.toAwtHint(): Any = antiAliasingHints.entries.first { it.value == this }.key

/** Whether a value of [RenderingHints.KEY_FRACTIONALMETRICS] turns fractional metrics on. */
fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
