/*
 * Decides which Swing components in a Lux-hosted window are replaced by backend control models,
 * then binds them. accept lets through components flagged as well controlizable, consoles, editors
 * that pass several window and layout checks, and JCEF browser panels, each with its subtree
 * skipped, and turns all others away. bind then converts an accepted component with toBeModel
 * under the given lifetime, stops its local painting for that same lifetime, and returns binding
 * info naming the component to host. The companion holds a logger and a lazily filled cache of
 * strings used in log messages.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

internal class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Returns true only if none of five rejection checks hits, tried in this order: the component is
   * flagged as forbidden, the editor is a diff editor, the window is the settings host, the window
   * or an owner is modal, or the editor sits in a scroll pane.
   */
  private fun shouldAcceptEditor(editorComponent: EditorComponentImpl, componentAdapter: LuxComponentAdapter): Boolean {
    val editor = editorComponent.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }
    if (editor.editorKind == EditorKind.DIFF) {
      return false
    }
    // Do not accept editors hosted in the settings window
    if (componentAdapter.window.let {
        // A window that is not a RootPaneContainer makes the let yield false, so this check does
        // not reject the editor.
        val rootPane = (it as? RootPaneContainer)?.rootPane ?: return@let false
        // Comparing with true means a missing or non-Boolean property counts as "not the settings
        // window".
        rootPane.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
      }) {
      return false
    }
    if (isWindowOrItsAncestorModal(componentAdapter.window)) {
      return false
    }
    // Checks the editor's outer component, not editorComponent itself, by walking its parent
    // chain.
    if (isInsideScrollPane(editorComponent.editor.component)) {
      return false
    }
    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  /**
   * Walks the parent chain and returns at the first JScrollPane found; reaching the top without
   * one gives false.
   */
  private fun isInsideScrollPane(component: Component): Boolean {
    TreeTraverse.pathToRoot(component) { it.parent }.forEach {
      if (it is JScrollPane) {
        return true
      }
    }
    return false
  }

  /**
   * The well-controlizable check runs first, so it accepts any component type. Because && binds
   * tighter than ||, consoles and editors each need their own check to pass, while browser panels
   * are accepted with no check.
   */
  override fun accept(component: JComponent, componentAdapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)
      || component is EditorComponentImpl && shouldAcceptEditor(component, componentAdapter)
      || component is JBCefBrowser.MyPanel
    ) return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, componentAdapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = componentAdapter.session
    // With no session nothing can be tracked, so the adapter is logged as an error and null is
    // returned, leaving the component unbound.
    if (session == null) {
      logger.error(decodeString(-1081196430 + 3015, -1081196430 + 14997, 71520876617628L.toInt()) + componentAdapter)
      return null
    }
    val beComponent = component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    // Painting suppression is tied to the same lifetime as the model, so both end together.
    component.suppressPainting(lifetime)
    // For editors the host is the editor's scroll pane (see getHostComponent), while other
    // components host themselves.
    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beComponent), component.getHostComponent())
  }

  /**
   * Branches are tested in order. The LanguageConsoleImpl branch suppresses both of its editors.
   * The casts throw ClassCastException if an editor is not an EditorImpl. Browser panels keep
   * painting. Any other component is left painting, with a warning only if it is not marked as
   * painted quickly.
   */
  private fun JComponent.suppressPainting(lifetime: Lifetime) {
    when (this) {
      is EditorComponentImpl -> suppressEditorPainting(editor, lifetime)
      is LanguageConsoleImpl -> {
        suppressEditorPainting(editor as EditorImpl, lifetime)
        suppressEditorPainting(consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> suppressEditorPainting(editor as EditorImpl, lifetime)
      is JBCefBrowser.MyPanel -> return
      else -> {
        if (!RemoteTransferUIManager.isPaintedQuickly(this)) {
          logger.warn(decodeString(-798609510 + 30340, -798609510 + 43397, 13439751239095L.toInt()) + this)
        }
      }
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // bracketIfAlive runs the opening action only while the lifetime is alive, and it runs the
    // closing action when the lifetime ends, which brings painting back.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }) { editor.suppressPainting(false) }
  }

  private fun JComponent.getHostComponent(): JComponent {
    if (this !is EditorComponentImpl) {
      return this
    }

    return editor.scrollPane
  }

  /**
   * Recurses up the owner chain and stops at a null owner. For example, a non-modal dialog owned
   * by a modal dialog gives true, because the recursive call on the owner hits isModal.
   */
  private fun isWindowOrItsAncestorModal(w: Window): Boolean {
    if (w is Dialog) {
      if (w.isModal) {
        return true
      }
    }
    val owner = w.owner
    return owner != null && isWindowOrItsAncestorModal(owner)
  }

  companion object {
    /**
     * Fills the 15 slots in two passes: the first call writes from index 0 and returns the next
     * free index, and the second call continues from that index.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(15).also { strings ->
      val count = readSegments("", 14, 89, strings, 0)
      readSegments("", 2, 74, strings, count)
    }

    /**
     * A per-index cache with the same size as encodedStrings, so each entry is decoded once and
     * later calls return the stored value.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // Splits the data into segments: the first has the given length, each later one is preceded by its length
    private fun readSegments(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Returns the index just past the last slot written, which lets a second call append after
      // the first.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        target[count++] = decodeSegment(data.substring(position, position + length), key)
        position += length
        if (position >= data.length) {
          return count
        }
        // Each later segment's length is the code of a single character, so such a segment can be
        // at most 65535 characters long.
        length = data[position].code
        position++
      }
    }

    /**
     * XORs each character with key combined with one of seven fixed values, chosen by position mod
     * 7; for example, position 9 uses the entry for 9 % 7 = 2. The result is interned.
     */
    private fun decodeSegment(encoded: String, key: Int): String {
      val encodedCharacters = encoded.toCharArray()
      for (i in encodedCharacters.indices) {
        val hardcodedPsw = when (i % 7) {
          0 -> 0x71
          1 -> 0x02
          2 -> 0x5d
          3 -> 0x3d
          4 -> 0x6f
          5 -> 0x7d
          else -> 0x49
        }
        encodedCharacters[i] = (encodedCharacters[i].code xor (key xor hardcodedPsw)).toChar()
      }
      return String(encodedCharacters).intern()
    }

    private fun decodeString(first: Int, second: Int, third: Int): String {
      // Only the low 16 bits of first xor third xor the constant are kept as the slot index; a
      // cached entry returns early.
      val index = (first xor third xor 0xffff93a2.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }

      // The !! throws if the computed slot was never filled.
      val encoded = encodedStrings[index]!!.toCharArray()
      // The shift comes from the low byte of the first encoded character, mapped through
      // substitute.
      val shift = substitute(encoded[0].code and 0xff)
      val mixed = second xor third

      // Two running keys start from the low and high bytes of second xor third, each reduced by
      // shift and wrapped into 0..255.
      var h1 = (mixed and 0xff) - shift
      if (h1 < 0) h1 += 256
      var h2 = ((mixed and 0xffff) ushr 8) - shift
      if (h2 < 0) h2 += 256
      // Even positions use h1 and odd positions use h2. After each character its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character, so every output depends on
      // the ones before it; for example, h1 = 1 rotates to 32 before the XOR.
      for (i in encoded.indices) {
        if (i % 2 == 0) {
          encoded[i] = (encoded[i].code xor h1).toChar()
          h1 = (((h1 ushr 3) or (h1 shl 5)) xor encoded[i].code) and 0xff
        }
        else {
          encoded[i] = (encoded[i].code xor h2).toChar()
          h2 = (((h2 ushr 3) or (h2 shl 5)) xor encoded[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index get the same instance.
      val decoded = String(encoded).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * A fixed byte-to-byte table covering inputs 0 to 254. The caller masks its input to 0..255,
     * so only 255 reaches the else branch.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 97; 1 -> 60; 2 -> 250; 3 -> 111; 4 -> 38; 5 -> 71; 6 -> 108; 7 -> 15
      8 -> 140; 9 -> 88; 10 -> 30; 11 -> 46; 12 -> 197; 13 -> 241; 14 -> 96; 15 -> 235
      16 -> 18; 17 -> 84; 18 -> 135; 19 -> 170; 20 -> 41; 21 -> 248; 22 -> 208; 23 -> 180
      24 -> 5; 25 -> 26; 26 -> 182; 27 -> 247; 28 -> 1; 29 -> 189; 30 -> 83; 31 -> 173
      32 -> 14; 33 -> 252; 34 -> 93; 35 -> 246; 36 -> 89; 37 -> 113; 38 -> 254; 39 -> 103
      40 -> 55; 41 -> 205; 42 -> 42; 43 -> 153; 44 -> 198; 45 -> 110; 46 -> 162; 47 -> 94
      48 -> 67; 49 -> 86; 50 -> 65; 51 -> 199; 52 -> 79; 53 -> 120; 54 -> 122; 55 -> 193
      56 -> 201; 57 -> 195; 58 -> 119; 59 -> 54; 60 -> 217; 61 -> 209; 62 -> 45; 63 -> 221
      64 -> 99; 65 -> 224; 66 -> 202; 67 -> 64; 68 -> 33; 69 -> 238; 70 -> 171; 71 -> 194
      72 -> 73; 73 -> 136; 74 -> 147; 75 -> 251; 76 -> 28; 77 -> 127; 78 -> 155; 79 -> 75
      80 -> 77; 81 -> 150; 82 -> 157; 83 -> 85; 84 -> 59; 85 -> 142; 86 -> 17; 87 -> 130
      88 -> 12; 89 -> 129; 90 -> 242; 91 -> 212; 92 -> 23; 93 -> 117; 94 -> 141; 95 -> 66
      96 -> 166; 97 -> 29; 98 -> 9; 99 -> 169; 100 -> 210; 101 -> 143; 102 -> 225; 103 -> 74
      104 -> 234; 105 -> 112; 106 -> 216; 107 -> 126; 108 -> 133; 109 -> 58; 110 -> 218; 111 -> 237
      112 -> 16; 113 -> 44; 114 -> 186; 115 -> 100; 116 -> 236; 117 -> 80; 118 -> 20; 119 -> 25
      120 -> 253; 121 -> 109; 122 -> 213; 123 -> 152; 124 -> 49; 125 -> 0; 126 -> 11; 127 -> 106
      128 -> 116; 129 -> 172; 130 -> 174; 131 -> 158; 132 -> 34; 133 -> 40; 134 -> 31; 135 -> 101
      136 -> 215; 137 -> 78; 138 -> 50; 139 -> 72; 140 -> 185; 141 -> 220; 142 -> 63; 143 -> 211
      144 -> 24; 145 -> 95; 146 -> 245; 147 -> 163; 148 -> 43; 149 -> 203; 150 -> 47; 151 -> 164
      152 -> 104; 153 -> 90; 154 -> 145; 155 -> 165; 156 -> 115; 157 -> 192; 158 -> 228; 159 -> 139
      160 -> 52; 161 -> 227; 162 -> 191; 163 -> 187; 164 -> 13; 165 -> 229; 166 -> 76; 167 -> 56
      168 -> 35; 169 -> 21; 170 -> 7; 171 -> 121; 172 -> 37; 173 -> 82; 174 -> 48; 175 -> 183
      176 -> 118; 177 -> 177; 178 -> 219; 179 -> 144; 180 -> 222; 181 -> 22; 182 -> 53; 183 -> 175
      184 -> 69; 185 -> 8; 186 -> 61; 187 -> 137; 188 -> 2; 189 -> 146; 190 -> 132; 191 -> 6
      192 -> 81; 193 -> 149; 194 -> 232; 195 -> 36; 196 -> 204; 197 -> 27; 198 -> 154; 199 -> 176
      200 -> 102; 201 -> 181; 202 -> 159; 203 -> 62; 204 -> 105; 205 -> 214; 206 -> 51; 207 -> 167
      208 -> 161; 209 -> 156; 210 -> 243; 211 -> 206; 212 -> 70; 213 -> 114; 214 -> 92; 215 -> 240
      216 -> 207; 217 -> 19; 218 -> 226; 219 -> 4; 220 -> 249; 221 -> 196; 222 -> 131; 223 -> 10
      224 -> 190; 225 -> 244; 226 -> 124; 227 -> 188; 228 -> 168; 229 -> 230; 230 -> 151; 231 -> 184
      232 -> 160; 233 -> 138; 234 -> 178; 235 -> 134; 236 -> 87; 237 -> 231; 238 -> 148; 239 -> 39
      240 -> 3; 241 -> 57; 242 -> 32; 243 -> 223; 244 -> 128; 245 -> 107; 246 -> 123; 247 -> 125
      248 -> 200; 249 -> 98; 250 -> 239; 251 -> 233; 252 -> 68; 253 -> 255; 254 -> 179
      else -> 91
    }
  }
}
