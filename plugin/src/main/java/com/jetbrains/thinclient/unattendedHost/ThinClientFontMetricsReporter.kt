/*
 * Measures character advance widths of the UI, monospaced and editor fonts under the current
 * antialiasing and fractional-metrics hints at every distinct monitor scale, and publishes them to
 * a RemoteControlSession. initialize registers display, look-and-feel, color-scheme and registry
 * listeners. Each of these calls updateFontMetrics, which builds a full
 * RemoteTextRenderingProperties through getTextRenderingProperties, sets it on the session and
 * resets sentMetricsKeys to the keys it contains. Afterwards onMisSizedTextRendering collects
 * further keys in scheduledMetricsKeys until the next EDT turn, when sendMetricsIfNotYet measures
 * and fires only those not yet in sentMetricsKeys. String constants come from decodeString in the
 * companion, which decodes each one on first use and caches it.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

@Suppress("MemberVisibilityCanBePrivate")
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  /**
   * JBR accessor whose getMetrics and codePointWidth supply every width that captureMetrics
   * reports.
   */
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()

  /**
   * The cast requires the local graphics environment to be a SunGraphicsEnvironment, otherwise
   * constructing the reporter fails with ClassCastException.
   */
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  /**
   * Takes the horizontal scale of each screen's default transform, then removes duplicates and
   * sorts, so screens at 2.0, 1.0 and 2.0 give [1.0, 2.0]; the new value is observed by the
   * handler registered in initialize.
   */
  private fun updateMonitorScales() {
    val monitorScales = graphicsEnvironment.screenDevices.map { displayDevice ->
      displayDevice.defaultConfiguration.defaultTransform.scaleX
    }

    this.monitorScales.value = monitorScales.distinct().sorted()
  }

  /**
   * Starts empty, and while it is empty the inner capture loop in getTextRenderingProperties
   * produces no metrics at all.
   */
  private val monitorScales = Property<List<Double>>(emptyList())

  /**
   * Scales the base size by 1.1 and rounds to a whole size, for example 13f gives 14.3, which
   * becomes 14f, and 12f gives 13f.
   */
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float {
    return (baseUiFontSize * 1.1f).roundToInt().toFloat()
  }

  // Font sizes and styles that are likely to be rendered, so that their metrics are sent in advance
  private fun typicallyUsedFontVariants(fontSize: Float): List<Pair<Float, Int>> {
    // For a base size of 13f this yields (14, PLAIN), (13, BOLD), (13, PLAIN), (12, PLAIN), (11,
    // PLAIN) and (9, PLAIN).
    return listOf(
      // AI Result Panel
      aiPanelDefaultFontSize(fontSize) to Font.PLAIN,
      fontSize to Font.BOLD,
      fontSize to Font.PLAIN,
      fontSize - 1 to Font.PLAIN,
      fontSize - 2 to Font.PLAIN,
      fontSize - 4 to Font.PLAIN,
    )
  }

  /**
   * Builds one FontRenderContext from the transform and both hints, measures code points 0 to 127
   * with the given font, and then measures one CJK and one Hangul width with the same context.
   */
  private fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float, transform: AffineTransform, antialiasingHint: Any, fractionalMetricsHint: Any): FontMetrics {
    val fontRenderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)

    val advances = fontMetricsAccessor.getMetrics(
      font,
      fontRenderContext
    )

    // The array has 128 entries indexed by code point, so entry 65 holds the advance of 'A'.
    val asciiCharacterAdvances = (0..127).map { codePoint ->
      fontMetricsAccessor.codePointWidth(
        advances,
        codePoint
      )
    }.toFloatArray()

    // CJK widths of the editor font are measured with its fallback font
    val font = if (fontType == FontType.Editor) {
      UIUtil.getFontWithFallback(font)
    } else {
      font
    }

    // For non-editor fonts this measures the same font a second time, while for editor fonts it
    // measures the fallback-aware font.
    val fontAdvance = fontMetricsAccessor.getMetrics(font, fontRenderContext)
    // 0x4E00 is the first CJK Unified Ideograph and 0xAC00 the first Hangul syllable, and only one
    // width per script is sent.
    val chineseFontAdvance = fontMetricsAccessor.codePointWidth(fontAdvance, 0x4E00)
    val koreanFontAdvance = fontMetricsAccessor.codePointWidth(fontAdvance, 0xAC00)

    // The key stores transform.scaleX and the hints converted to model values, so
    // sendMetricsIfNotYet can rebuild the same transform and hints from the key alone.
    return FontMetrics(FontMetricsKey(fontType, fontStyle, fontSize, transform.scaleX.toFloat(), antialiasingHint.textAntiAliasingHintToLx(), fractionalMetricsHint.fractionalMetricsEnabled()), CharacterAdvances(asciiCharacterAdvances, chineseFontAdvance, koreanFontAdvance))
  }

  /**
   * Reads the current UI and editor hints, snapshots the monitor scales and measures three font
   * groups; each group is filled only when its font matches an expected name, and otherwise it
   * contributes an empty list.
   */
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // The mask is combined with both arguments inside decodeString to select an entry and derive
    // its key; toInt keeps only the low 32 bits.
    val stringMask = 45420254193923L.toInt()
    val uiAntialiasingHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntialiasingHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()

    // The snapshot makes every capture in this call use the same scale list, even if the property
    // changes meanwhile.
    val monitorScalesCopy = monitorScales.value

    // A null hint from getKeyForCurrentScope makes these !! calls throw NullPointerException.
    val uiAntiAliasingMode = uiAntialiasingHint!!.textAntiAliasingHintToLx()
    val uiFractionalMetricsEnabled = uiFractionalMetricsHint.fractionalMetricsEnabled()
    val editorAntiAliasingMode = editorAntialiasingHint!!.textAntiAliasingHintToLx()
    val editorFractionalMetricsEnabled = editorFractionalMetricsHint.fractionalMetricsEnabled()

    logger.info(decodeString(-975029730 - -17190, 975029730 + 6060, stringMask) + uiAntiAliasingMode
                + decodeString(-975029730 - -17189, -975029730 - 9834, stringMask) + uiFractionalMetricsEnabled
                + decodeString(-975029730 - -17188, -975029730 - -2587, stringMask) + editorAntiAliasingMode
                + decodeString(-975029730 - -17187, -975029730 - 14788, stringMask) + editorFractionalMetricsEnabled
                + decodeString(-975029730 - -17186, -975029730 - 12936, stringMask) + monitorScalesCopy)

    // Captures the metrics for every monitor scale, also with the other hints where the UI and the editor hints differ
    fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> {
      val allFonts = mutableListOf<FontMetrics>()
      monitorScalesCopy.forEach { scale ->
        val affineTransform = AffineTransform.getScaleInstance(scale, scale)
        val aah = if (fontType == FontType.Editor) editorAntialiasingHint else uiAntialiasingHint
        val fmh = if (fontType == FontType.Editor) editorFractionalMetricsHint else uiFractionalMetricsHint

        // Inside this local function, this.captureMetrics resolves to the seven-argument member
        // and not to itself; the first capture uses the hints that match the font type.
        allFonts += this.captureMetrics(fontType, font, fontStyle, fontSize, affineTransform!!, aah!!, fmh)
        // Since && binds before ||, a UI font gets an extra capture when the fractional hints
        // differ (UI antialiasing, editor fractional), an editor font gets one when either hint
        // differs (UI antialiasing, UI fractional), and a monospaced font never gets one.
        if (fontType != FontType.Monospaced && editorFractionalMetricsHint != uiFractionalMetricsHint ||
            fontType == FontType.Editor && editorAntialiasingHint != uiAntialiasingHint) {
          allFonts += this.captureMetrics(fontType, font, fontStyle, fontSize, affineTransform, uiAntialiasingHint!!,
                                          if (fontType == FontType.Editor) uiFractionalMetricsHint else editorFractionalMetricsHint)
        }
        // Only an editor font whose two hints both differ gets this third capture, so with two
        // scales each editor size and style yields six entries.
        if (fontType == FontType.Editor && editorAntialiasingHint != uiAntialiasingHint &&
            editorFractionalMetricsHint != uiFractionalMetricsHint) {
          allFonts += this.captureMetrics(fontType, font, fontStyle, fontSize, affineTransform, uiAntialiasingHint!!, editorFractionalMetricsHint)
        }
      }

      return allFonts
    }

    // If this font's name differs from the expected one, no UI metrics are sent ahead and they can
    // only arrive later through onMisSizedTextRendering.
    val lookAndFeelFont = UIManager.getFont(decodeString(-975029730 - -17201, 975029730 - 1210, stringMask))

    val fontMetrics = if (lookAndFeelFont.name == decodeString(-975029730 - -17200, -975029730 - -15587, stringMask)) {
      val typicalSizesWithStyles = typicallyUsedFontVariants(lookAndFeelFont.size2D)

      // Each variant contributes one or more entries per monitor scale, and flatMap joins them
      // into one list.
      val metrics = typicalSizesWithStyles.flatMap { (size, fontStyle) ->
        val font = lookAndFeelFont.deriveFont(fontStyle, size)

        captureMetrics(FontType.UI, font!!, fontStyle, size)
      }

      // Distinct sizes are used only for the log line, since several entries share a size across
      // scales and hints.
      val metricsSizes = metrics.map { it.key.fontSize }.distinct()
      logger.info(decodeString(-975029730 - -17199, -975029730 - 4332, stringMask) + lookAndFeelFont.name
                  + decodeString(-975029730 - -17198, 975029730 + 6685, stringMask) + metricsSizes)
      metrics
    } else {
      logger.info(decodeString(-975029730 - -17197, -975029730 - -14825, stringMask))
      emptyList()
    }

    // The editor family comes from the global color scheme's font preferences and is compared with
    // a decoded name.
    val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFont = fontPreferences.fontFamily
    val editorFontMetrics = if (editorFont == decodeString(-975029730 - -17194, -975029730 - 13770, stringMask)) {
      // The set removes equal sizes, for example an editor size of 13, a UI size of 13 and an AI
      // panel size of 14 give {13.0, 14.0}.
      val commonLookAndFeelFontSizes = setOf(fontPreferences.getSize2D(editorFont), lookAndFeelFont.size2D, aiPanelDefaultFontSize(lookAndFeelFont.size2D))

      val regularSubFamily = fontPreferences.regularSubFamily
      val boldSubFamily = fontPreferences.boldSubFamily

      // Styles 0 to 3 are Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC, so every size is captured in
      // all four styles.
      val allFonts = commonLookAndFeelFontSizes.flatMap { size ->
        (0..3).flatMap { fontStyle ->
          val derivedFont = FontFamilyService.getFont(editorFont, regularSubFamily, boldSubFamily, fontStyle, size)
          captureMetrics(FontType.Editor, derivedFont, fontStyle, size)
        }
      }

      logger.info(decodeString(-975029730 - -17208, -975029730 - -1280, stringMask) + editorFont
                  + decodeString(-975029730 - -17207, 975029730 - 11614, stringMask) + commonLookAndFeelFontSizes)
      allFonts
    } else {
      logger.info(decodeString(-975029730 - -17206, 975029730 + 7989, stringMask))
      emptyList()
    }

    // The monospaced group is measured only at its own look-and-feel size, in the plain style.
    val monoSpacedLookAndFeelFont = UIManager.getFont(decodeString(-975029730 - -17205, -975029730 - -1770, stringMask))
    val monoSpacedFontSize = monoSpacedLookAndFeelFont.size2D
    val monoSpacedFontMetrics = if (monoSpacedLookAndFeelFont.name == decodeString(-975029730 - -17204, -975029730 - -4135, stringMask)) {
      val fullMetricsForTheUiSize = captureMetrics(FontType.Monospaced, monoSpacedLookAndFeelFont!!, Font.PLAIN, monoSpacedFontSize)

      logger.info(decodeString(-975029730 - -17203, -975029730 - -6977, stringMask) + monoSpacedFontSize)

      fullMetricsForTheUiSize
    } else {
      logger.info(decodeString(-975029730 - -17202, -975029730 - 7701, stringMask))
      emptyList()
    }

    // The groups are joined in the order UI, editor, monospaced, and updateFontMetrics copies all
    // their keys into sentMetricsKeys.
    return RemoteTextRenderingProperties(uiAntiAliasingMode, uiFractionalMetricsEnabled, editorAntiAliasingMode, editorFractionalMetricsEnabled, fontMetrics + editorFontMetrics + monoSpacedFontMetrics)
  }

  /**
   * Returns early unless a registry flag is on and the graphics font family matches one of three
   * decoded names; the key is then built from the device scale and the hints currently set on g.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringMask = 50205993236107L.toInt()
    if (!Registry.`is`(decodeString(-2120450460 + -(-25708).toChar().code, -2120450460 + -(-29786).toChar().code, stringMask), false)) return

    val font = g.font

    val fontType = when (font.family) {
      decodeString(-2120450460 + -(-25739).toChar().code, 2120450460 + (-11963).toChar().code, stringMask) -> FontType.UI
      decodeString(-2120450460 + -(-25738).toChar().code, -2120450460 + -(-16718).toChar().code, stringMask) -> FontType.Monospaced
      decodeString(-2120450460 + -(-25737).toChar().code, -2120450460 + -(-4875).toChar().code, stringMask) -> FontType.Editor
      else -> return
    }

    val fontSize = font.size2D
    val fontStyle = font.style
    @Suppress("ReplaceGetOrSet")
    val scale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val uiTextAntiAliasingHints = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)
    @Suppress("ReplaceGetOrSet")
    val uiFractionalMetricsHint = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)

    val fontKey = FontMetricsKey(fontType, fontStyle, fontSize, scale, uiTextAntiAliasingHints.textAntiAliasingHintToLx(), uiFractionalMetricsHint.fractionalMetricsEnabled())

    // Checked before the add so that only the key opening an empty batch schedules a flush, for
    // example three new keys in one EDT turn cause a single invokeLater and a single fire.
    val nothingScheduled = scheduledMetricsKeys.isEmpty()
    // A key already waiting in the batch is dropped here.
    if (!scheduledMetricsKeys.add(fontKey)) {
      // Already scheduled
      return
    }

    if (nothingScheduled) {
      // Keys scheduled until the next EDT turn are sent together
      SwingUtilities.invokeLater {
        // The batch is iterated first and cleared only afterwards, so no key is removed before it
        // has been looked at.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * For each key missing from sentMetricsKeys, rebuilds the font from the key's type, style and
   * size, rebuilds the transform and hints from the key, measures, and fires all results together;
   * a key is added as sent before it is measured, so a failing capture still leaves it marked.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession, fontKeys: Collection<FontMetricsKey>) {
    val stringMask = 4475988103269L.toInt()
    val fontsToSend = mutableListOf<FontMetrics>()
    fontKeys.forEach { fontKey ->
      if (sentMetricsKeys.add(fontKey)) {
        val derivedFont = when (fontKey.fontType) {
          FontType.UI -> {
            val uiFont = UIManager.getFont(decodeString(-632150610 - 25002, 632150610 + 28382, stringMask))
            uiFont.deriveFont(fontKey.style, fontKey.fontSize)
          }
          FontType.Monospaced -> {
            val monoSpacedFont = UIManager.getFont(decodeString(-632150610 - 24999, -632150610 - 19229, stringMask))
            monoSpacedFont.deriveFont(fontKey.style, fontKey.fontSize)
          }
          FontType.Editor -> {
            val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
            // The family is a decoded constant, while the regular and bold subfamilies come from
            // the current editor preferences.
            FontFamilyService.getFont(decodeString(-632150610 - 25003, -632150610 - 28205, stringMask), fontPreferences.regularSubFamily, fontPreferences.boldSubFamily, fontKey.style, fontKey.fontSize)
          }
        }

        // A uniform scale on both axes, whose scaleX captureMetrics writes back into the new key,
        // so the rebuilt key equals the requested one.
        val affineTransform = AffineTransform.getScaleInstance(fontKey.monitorScale, fontKey.monitorScale)
        val antialiasingHint = fontKey.antiAliasing.toAwtHint()
        val fractionalMetricHint = fontKey.fractionalMetrics.fractionalMetricsAwtHint()

        val fontMetrics = captureMetrics(fontKey.fontType, derivedFont!!, fontKey.style, fontKey.fontSize, affineTransform!!, antialiasingHint, fractionalMetricHint)

        logger.info(decodeString(-632150610 - 25000, -632150610 - 20926, stringMask) + fontKey)

        fontsToSend += fontMetrics
      } else {
        // The guard avoids building the message string when debug logging is off.
        if (logger.isDebugEnabled) {
          logger.debug(decodeString(-632150610 - 24997, -632150610 + -(-24678).toChar().code, stringMask) + fontKey
                       + decodeString(-632150610 - 24998, 632150610 + (-32680).toChar().code, stringMask), null)
        }
      }
    }

    // Nothing is fired when every requested key had already been sent.
    if (fontsToSend.isNotEmpty()) {
      session.additionalFontMetrics.fire(fontsToSend)
    }
  }

  /**
   * updateMonitorScales runs before the handler is attached, so the property already holds the
   * current screen scales by then.
   */
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringMask = 138837068257688L.toInt()
    // The message-bus connection and both registry listeners are bound to this nested disposable,
    // which ends with the lifetime.
    val nestedDisposable = lifetime.createNestedDisposable()

    // Runs only while a registry flag is on; it replaces sentMetricsKeys with the new full set, so
    // keys sent earlier on demand that are not in it are sent again if requested.
    fun updateFontMetrics() {
      val registryMask = 19935636580234L.toInt()
      if (Registry.`is`(decodeString(1601675400 - (-21340).toChar().code, 1601675400 - (-3135).toChar().code, registryMask), false)) {
        val textRenderingProperties = getTextRenderingProperties()

        session.textRenderingProperties.set(textRenderingProperties)
        sentMetricsKeys.clear()
        textRenderingProperties.fontMetrics.mapTo(sentMetricsKeys) { it.key }
      }
    }

    // Display changes may arrive off the EDT, so the rescan is moved onto it when needed.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
    }
    updateMonitorScales()

    monitorScales.advise(lifetime) {
      updateFontMetrics()
    }

    // Look-and-feel and color-scheme changes can change fonts or hints, so both trigger a full
    // recomputation.
    val connection = ApplicationManager.getApplication().messageBus.connect(nestedDisposable)
    connection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics() })
    connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics() })

    // Changes to either of these two registry values recompute the metrics on the EDT.
    Registry.get(decodeString(2044560930 - 30818, 2044560930 - 16297, stringMask)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, nestedDisposable)

    Registry.get(decodeString(2044560930 - 30817, -2044560930 - -21011, stringMask)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, nestedDisposable)
  }

  /**
   * Keys of the metrics that were already sent to the client
   */
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()

  // Keys waiting to be sent on the next EDT turn
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  /**
   * Holds the tables and caches behind decodeString, which every method uses for its string
   * constants.
   */
  companion object {
    // Substitution table of the string decoding
    private val DECODE_TABLE = intArrayOf(
      161, 95, 68, 36, 144, 195, 169, 182, 190, 172,
      8, 133, 112, 45, 196, 255, 1, 246, 59, 139,
      166, 150, 243, 120, 78, 48, 123, 62, 238, 227,
      160, 97, 181, 156, 31, 242, 247, 87, 5, 70,
      30, 24, 178, 183, 129, 119, 162, 170, 12, 49,
      74, 107, 171, 38, 104, 77, 58, 40, 18, 140,
      16, 4, 81, 158, 89, 233, 110, 84, 35, 220,
      205, 222, 134, 201, 37, 191, 241, 105, 53, 118,
      248, 88, 39, 57, 135, 148, 33, 111, 66, 230,
      15, 21, 3, 143, 185, 199, 34, 130, 29, 174,
      206, 64, 47, 245, 210, 175, 157, 146, 44, 25,
      198, 108, 213, 76, 94, 147, 127, 9, 50, 209,
      254, 203, 239, 164, 26, 0, 96, 93, 114, 250,
      197, 14, 67, 102, 28, 252, 215, 212, 11, 168,
      224, 152, 19, 202, 167, 43, 188, 32, 193, 124,
      173, 153, 63, 136, 73, 65, 113, 214, 194, 228,
      132, 91, 109, 231, 225, 249, 142, 121, 137, 229,
      90, 179, 106, 92, 251, 218, 103, 253, 177, 244,
      51, 217, 187, 52, 7, 219, 100, 115, 235, 221,
      234, 240, 128, 236, 98, 54, 72, 159, 85, 155,
      75, 186, 41, 200, 207, 71, 83, 60, 176, 55,
      117, 223, 165, 192, 17, 6, 216, 189, 101, 61,
      13, 141, 22, 79, 232, 226, 211, 20, 46, 180,
      42, 184, 131, 23, 204, 151, 27, 208, 82, 122,
      86, 10, 99, 237, 69, 145, 2, 154, 80, 126,
      125, 138, 56, 116, 163, 149,
    )

    // encodedStrings is filled once in init, and decodedStrings starts all null and is filled
    // lazily by decodeString.
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the two blocks of encoded text into length-prefixed segments and removes their first encoding layer
    init {
      // 45 slots, the same size as decodedStrings, so any index that decodeString computes refers
      // to both arrays.
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 'F'.code
      var position = -1
      var xorKey = 90
      var inSecondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var charIndex = 0
        do {
          // Each character is XORed with xorKey XORed with a step from a cycle of seven constants
          // chosen by its position within the segment.
          val step = when (charIndex % 7) {
            0 -> 76
            1 -> 79
            2 -> 60
            3 -> 4
            4 -> 17
            5 -> 2
            else -> 8
          }
          chars[charIndex] = (chars[charIndex].code xor (xorKey xor step)).toChar()
          charIndex++
        } while (charIndex < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        // While data remains, the character at position holds the next segment's length, and the
        // position++ at the loop head skips over it.
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // After the first block the loop restarts on the second with xorKey 89, and it stops once
        // that block is done.
        if (inSecondBlock) break
        data = ""
        dataLength = data.length
        segmentLength = 2
        position = -1
        xorKey = 89
        inSecondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(45)
    }

    // Decodes a string constant on first use and caches it
    private fun decodeString(indexPart: Int, keyPart: Int, mask: Int): String {
      // Only the low 16 bits are kept, so the index lies between 0 and 65535 and must be below 45
      // to address an entry.
      val index = (indexPart xor mask xor 0xffff9444.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character's low byte picks a shift from DECODE_TABLE, and the shift is
        // subtracted from both starting keys.
        val shift = DECODE_TABLE[chars[0].code and 0xff]
        val combinedKey = keyPart xor mask
        // The even key starts from the low byte of keyPart XOR mask and the odd key from its
        // second byte, each wrapped back into 0 to 255 when the subtraction goes negative.
        var evenKey = (combinedKey and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combinedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After decoding, the key is rotated right by 3 within eight bits and XORed with the
            // decoded character, so each key depends on the previous character at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The interned result is cached, so later calls with the same index return it without
        // decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
