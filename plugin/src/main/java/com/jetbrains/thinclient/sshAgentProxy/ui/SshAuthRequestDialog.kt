/*
 * Builds a dialog that shows a requesting process's pid, executable and command line, and collects
 * three choices: a forwarding type, an optional key file path and an access type. All inputs are
 * bound to the shared AuthDialogState through the Kotlin UI DSL, but the values reach that state
 * only when applyChangesToState runs dialogPanel.apply. A boolean property, commandLineVisible,
 * drives both the link label and the visibility of the command-line area, and resizes the window
 * when it flips. Every visible label and layout constraint comes from decryptString, which decodes
 * entries from a string table in the companion object and caches them by index.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.SystemInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.SpacingConfiguration
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.intellij.util.ui.JBUI
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlin.io.path.exists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The scope is used only to read the autodetected key path in the background. Everything else is
 * built synchronously in init.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {

  /**
   * This is the DSL panel that owns the bindings. It is kept apart from the BorderLayout wrapper
   * given to setCenterPanel, because only this panel can apply its values.
   */
  private val dialogPanel: DialogPanel
  /**
   * Starts false, so the command line stays hidden until the link is clicked.
   */
  private val commandLineVisible = AtomicProperty(false)

  init {
    // The first element is the wrapper that holds the config panel and the command-line scroll
    // pane. The second is the inner DSL panel, which is needed later for apply.
    val (dialogComponentsPanel, panel) = createAuthRequestPanel(authDialogState, requesterProcess)
    dialogPanel = panel
    setCenterPanel(dialogComponentsPanel)


    // The cancel action is added before the OK action. Both button texts and the title are bundle
    // messages whose keys come from the string table.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(-1472964660 - 10917, 1472964660 + 20504, 12823299389525L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(-1472964660 - 10924, 1472964660 + 6533, 12823299389525L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decryptString(-1472964660 - 10923, 1472964660 + 22357, 12823299389525L.toInt())))
  }

  /**
   * Copies the current component values into the bound properties: forwardingType,
   * specifiedKeyPath and provideAccessType. Until this is called, authDialogState keeps its old
   * values.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  /**
   * Returns the outer wrapper and the inner DSL panel as a pair, in the order that init
   * destructures them.
   */
  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val configPanel = panel {
      //MAIN DIALOG PANEL ==> [description, config panel, forwarding options, access, command line link]

      //DESCRIPTION PANEL
      row {
        label(PlatformFrontendSplitBundle.message(decryptString(1737332850 + 50595, 1737332850 + 42832, 45661534686059L.toInt())))
      }

      //CONFIG PANEL
      panel {
        // Tightens the pid and executable rows: the small gap is one scaled pixel, and the
        // component gap is zero everywhere except Windows.
        val spacingConfiguration: SpacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalSmallGap: Int
            get() = JBUI.scale(1)
          override val verticalComponentGap: Int
            get() = if (SystemInfo.isWindows) super.verticalComponentGap else JBUI.scale(0)
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            // Each row shows a caption in comment style followed by the value. The pid is turned
            // into text by string interpolation.
            comment(PlatformFrontendSplitBundle.message(decryptString(434497050 - 63356, 434365980 + 47671, 27380850932732L.toInt()))).gap(RightGap.SMALL)
            label("${requesterProcess.pid}")
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(-2136047790 - 58610, -2136047790 - 41526, 38807188393733L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      //Forwarding options ==> local agent keys / specified key path
      buttonsGroup("") {
        // Each radio button carries a ForwardingType value. The group's bind at the end maps the
        // selected value onto connectionParams.forwardingType.
        row {
          radioButton(PlatformFrontendSplitBundle.message(decryptString(-927451320 - 36709, 927451320 + 24203, 134805211050628L.toInt())), ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp)
            .applyToComponent { toolTipText = PlatformFrontendSplitBundle.message(decryptString(-607902660 + 58364, -607771590 - 42389, 119017230916944L.toInt())) }
        }
        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(decryptString(1474013220 + 22750, -1474013220 - 36036, 28747690169449L.toInt())), ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)
          // Any edit to the key path selects the SpecifiedKey radio, so typing a path implies that
          // choice.
          val keyTextField = textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(decryptString(1474013220 + 22751, -1474013220 - 42612, 28747690169449L.toInt())),
          )
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply {
              // The check reads forwardingType from the state, not from the radio button. When
              // that value is not SpecifiedKey, the field always passes.
              if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) null
              else validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
            }
            .bindText(authDialogState.connectionParams::specifiedKeyPath)

          //reads the autodetected key path off the EDT
          coroutineScope.launch(Dispatchers.IO) {
            // When no path was detected, the job ends and the field keeps its default empty text.
            val autodetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            // The path is set as placeholder text only, so a field left blank still binds an empty
            // specifiedKeyPath. validateKeyPathInput accepts that blank value only when the
            // autodetected path exists.
            withContext(Dispatchers.EDT) {
              (keyTextField.component.textField as? JBTextField)?.emptyText?.text = autodetectedKeyPath
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty())

      // Lists every ProvideAccessType entry. toNullableProperty adapts the non-null property to
      // the nullable binding that bindItem expects.
      row(PlatformFrontendSplitBundle.message(decryptString(-285470460 - -319, 285470460 + 280, 35922821007167L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      // A local function, so each call reads the current property value instead of a value
      // captured at build time.
      fun getLinkText() = if (commandLineVisible.get())
        PlatformFrontendSplitBundle.message(decryptString(-2050065870 - 61899, 2050065870 + 46221, 85231575883062L.toInt()))
      else
        PlatformFrontendSplitBundle.message(decryptString(-2050065870 - 61900, 2050065870 + 61824, 85231575883062L.toInt()))

      row {
        // A click inverts the property. The afterChange listener then rewrites the link text to
        // match the new state.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }

    // The config panel goes into the wrapper under a constraint string taken from the string
    // table.
    val panel = JPanel(BorderLayout()).apply {
      add(configPanel, decryptString(1890291540 - 29335, -1890291540 - -19923, 38394602932682L.toInt()))
    }
    // A process tree is shown unwrapped, with horizontal scrolling, so its line layout is kept. A
    // flat command line wraps at word boundaries instead.
    val wrapLines = requesterProcess.processTree == null
    val commandLine = requesterProcess.processTree ?: requesterProcess.fullCommandLine
    // The area is read-only and five rows tall, and it shows either the tree or the full command
    // line.
    val textArea = JTextArea(commandLine).apply {
      lineWrap = wrapLines
      wrapStyleWord = wrapLines
      rows = 5
      isEditable = false
    }
    val scrollPane = ScrollPaneFactory.createScrollPane(textArea, true).apply {
      // The initial visibility matches the property, which starts false.
      isVisible = commandLineVisible.get()
      commandLineVisible.afterChange {
        // Toggles are ignored while the area is not inside a showing window. Otherwise the window
        // resizes to its preferred height and keeps its width, so the dialog grows or shrinks with
        // the area.
        val window = SwingUtilities.windowForComponent(this) ?: return@afterChange
        if (!window.isShowing) return@afterChange

        isVisible = it
        revalidate()
        //re-layout the whole dialog:
        window.revalidate()
        window.setSize(window.width, window.preferredSize.height)
      }
      horizontalScrollBarPolicy =
        if (wrapLines) JScrollPane.HORIZONTAL_SCROLLBAR_NEVER else JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
      verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
    }
    // The scroll pane is added to the same wrapper under a second constraint from the string
    // table.
    panel.add(scrollPane, decryptString(1890291540 - 29345, -1890291540 - -24836, 38394602932682L.toInt()))
    // The wrapper's minimum width is 450, with -1 as the height.
    panel.minimumSize = Dimension(450, -1)
    return Pair(panel, configPanel)
  }

  /**
   * A blank field passes when an autodetected path exists on disk. Otherwise the entered text must
   * name an existing path, or a ValidationInfo with a bundle message is returned.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    //Uses the autodetected path value -> no errors
    if (text.isEmpty() && autoDetectedKeyPath != null && Path.of(autoDetectedKeyPath).exists()) {
      return null
    }

    if (Path.of(text).exists()) return null
    return ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(355068630 - 35859, -355068630 - -29798, 24232560495545L.toInt())))
  }

  /**
   * Holds the raw string table and a lazily filled cache of the decoded strings.
   */
  private companion object {
    /**
     * Filled once in the init block below, with one raw chunk per slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Same size as the table. A slot stays null until decryptString first asks for it.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed string table: each chunk is followed by the length of the next one
    init {
      // Room for 35 chunks, and count advances by one for each chunk read.
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var blob = ""
      // The first blob is read with a leading chunk length of 14 and key 117. The second blob
      // restarts with a length of '9'.code and key 64.
      var chunkLength = 14
      var key = 117
      var position = -1
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with the blob key combined with chunkKey of its position in the
          // chunk. The mask repeats every seven chars.
          chars[index] = (chars[index].code xor (key xor chunkKey(index))).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The char right after a chunk gives the next chunk's length. Reaching the end of the blob
        // finishes that blob.
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        // The second blob ends the loop. Reaching the end of the first switches to the second.
        if (secondBlob) break
        secondBlob = true
        blob = ""
        chunkLength = '9'.code
        key = 64
        position = -1
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(35)
    }

    /**
     * A seven-step cycle of masks, indexed by position modulo 7.
     */
    private fun chunkKey(index: Int): Int = when (index % 7) {
      0 -> 60
      1 -> 31
      2 -> 16
      3 -> 121
      4 -> 102
      5 -> 122
      else -> 61
    }

    // Decrypts a table entry once and caches the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The slot index mixes id, salt and a fixed constant, then keeps the low 16 bits.
      val index = (id xor salt xor 0x5571) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char selects a shift from tableShift.
        val shift = tableShift(chars[0].code and 0xff)
        val key = seed xor salt
        // The low byte of seed xor salt minus the shift, wrapped into 0..255. For example, 10
        // minus a shift of 30 gives -20, which wraps to 236.
        var evenKey = (key and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The same calculation for bits 8 to 15 of seed xor salt, which drives the odd positions.
        var oddKey = ((key and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right by
        // three bits within a byte and XORed with the decoded char, so chars must be decoded left
        // to right. For example, a key of 1 rotates to 32 before that XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded string is interned and cached, so later calls with the same index skip
        // decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Maps a byte value to a shift. The else branch covers 255 and any value outside 0..254.
     */
    private fun tableShift(value: Int): Int = when (value) {
      0 -> 136
      1 -> 148
      2 -> 119
      3 -> 205
      4 -> 192
      5 -> 183
      6 -> 226
      7 -> 141
      8 -> 222
      9 -> 255
      10 -> 172
      11 -> 6
      12 -> 174
      13 -> 72
      14 -> 92
      15 -> 234
      16 -> 42
      17 -> 244
      18 -> 184
      19 -> 120
      20 -> 142
      21 -> 253
      22 -> 145
      23 -> 167
      24 -> 124
      25 -> 207
      26 -> 15
      27 -> 81
      28 -> 221
      29 -> 97
      30 -> 113
      31 -> 11
      32 -> 50
      33 -> 78
      34 -> 117
      35 -> 242
      36 -> 186
      37 -> 44
      38 -> 182
      39 -> 26
      40 -> 24
      41 -> 108
      42 -> 86
      43 -> 116
      44 -> 18
      45 -> 35
      46 -> 233
      47 -> 153
      48 -> 65
      49 -> 150
      50 -> 57
      51 -> 155
      52 -> 231
      53 -> 125
      54 -> 83
      55 -> 59
      56 -> 238
      57 -> 100
      58 -> 70
      59 -> 239
      60 -> 53
      61 -> 121
      62 -> 14
      63 -> 110
      64 -> 143
      65 -> 134
      66 -> 89
      67 -> 51
      68 -> 122
      69 -> 224
      70 -> 5
      71 -> 130
      72 -> 162
      73 -> 185
      74 -> 163
      75 -> 146
      76 -> 180
      77 -> 107
      78 -> 235
      79 -> 29
      80 -> 75
      81 -> 101
      82 -> 49
      83 -> 12
      84 -> 209
      85 -> 240
      86 -> 165
      87 -> 176
      88 -> 91
      89 -> 215
      90 -> 251
      91 -> 43
      92 -> 60
      93 -> 74
      94 -> 175
      95 -> 90
      96 -> 123
      97 -> 139
      98 -> 220
      99 -> 187
      100 -> 80
      101 -> 137
      102 -> 96
      103 -> 58
      104 -> 104
      105 -> 216
      106 -> 249
      107 -> 102
      108 -> 151
      109 -> 25
      110 -> 66
      111 -> 208
      112 -> 156
      113 -> 30
      114 -> 112
      115 -> 106
      116 -> 177
      117 -> 13
      118 -> 202
      119 -> 131
      120 -> 3
      121 -> 47
      122 -> 211
      123 -> 140
      124 -> 88
      125 -> 193
      126 -> 147
      127 -> 168
      128 -> 218
      129 -> 37
      130 -> 2
      131 -> 118
      132 -> 10
      133 -> 169
      134 -> 179
      135 -> 171
      136 -> 46
      137 -> 23
      138 -> 21
      139 -> 111
      140 -> 160
      141 -> 197
      142 -> 99
      143 -> 94
      144 -> 149
      145 -> 217
      146 -> 7
      147 -> 170
      148 -> 228
      149 -> 191
      150 -> 138
      151 -> 210
      152 -> 159
      153 -> 196
      154 -> 103
      155 -> 71
      156 -> 27
      157 -> 214
      158 -> 128
      159 -> 55
      160 -> 229
      161 -> 0
      162 -> 1
      163 -> 34
      164 -> 161
      165 -> 212
      166 -> 73
      167 -> 247
      168 -> 129
      169 -> 230
      170 -> 250
      171 -> 164
      172 -> 41
      173 -> 243
      174 -> 252
      175 -> 77
      176 -> 204
      177 -> 126
      178 -> 200
      179 -> 166
      180 -> 63
      181 -> 32
      182 -> 8
      183 -> 67
      184 -> 144
      185 -> 223
      186 -> 190
      187 -> 173
      188 -> 245
      189 -> 79
      190 -> 33
      191 -> 56
      192 -> 39
      193 -> 38
      194 -> 19
      195 -> 152
      196 -> 194
      197 -> 45
      198 -> 135
      199 -> 201
      200 -> 219
      201 -> 132
      202 -> 157
      203 -> 62
      204 -> 54
      205 -> 232
      206 -> 17
      207 -> 48
      208 -> 195
      209 -> 22
      210 -> 206
      211 -> 31
      212 -> 246
      213 -> 28
      214 -> 203
      215 -> 225
      216 -> 178
      217 -> 85
      218 -> 4
      219 -> 98
      220 -> 16
      221 -> 114
      222 -> 213
      223 -> 76
      224 -> 227
      225 -> 105
      226 -> 154
      227 -> 40
      228 -> 237
      229 -> 68
      230 -> 241
      231 -> 82
      232 -> 127
      233 -> 254
      234 -> 109
      235 -> 36
      236 -> 188
      237 -> 236
      238 -> 248
      239 -> 84
      240 -> 95
      241 -> 69
      242 -> 87
      243 -> 52
      244 -> 133
      245 -> 61
      246 -> 9
      247 -> 198
      248 -> 181
      249 -> 64
      250 -> 20
      251 -> 93
      252 -> 115
      253 -> 199
      254 -> 189
      else -> 158
    }
  }
}
