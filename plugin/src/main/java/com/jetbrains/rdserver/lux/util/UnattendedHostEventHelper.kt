/*
 * Turns remote input events from a client session into AWT events and dispatches them through the
 * IDE event queue, after adjusting focus, mouse and cursor state or the text selection that the
 * event type needs. convertAndDispatchLxEvent is the entry point: convertLxEvent picks the
 * conversion by event type and, for window events, resolves the referenced window, then the result
 * is logged, adjusted per type and dispatched. Log messages, a registry key and error texts come
 * from a 14-slot string table that the init block fills and decryptString decodes lazily into a
 * parallel cache. The suppression allows the imports from sun.awt and java.awt.peer.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // sun.awt and java.awt.peer are the JDK's own; the Kotlin compiler has no add-exports
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.peer.ComponentPeer

import javax.swing.text.JTextComponent

import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
    /**
     * The 14 coded strings produced by the init block, indexed by slot; decryptString reads one
     * and never changes it.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Same size as the coded table; a slot stays null until decryptString first asks for it, then
     * holds the decoded, interned text.
     */
    private val decryptedStrings: Array<String?>

    // Builds the encoded string table.
    init {
        // Fourteen slots, so the two passes below together must yield at most 14 chunks.
        val table = arrayOfNulls<String>(14)
        var count = 0
        var data = ""
        var dataLength = data.length
        // Length of the first chunk; each later length is read from the character that follows a
        // chunk, so lengths and chunk text share one string.
        var chunkLength = 7
        var pos = -1
        var key = 38
        var lastPart = false
        // Each round decodes one chunk into the next table slot; when the first data string is
        // used up, the state is reset once for a second string with its own key and first length,
        // and the loop ends after that one.
        while (true) {
            pos++
            val chars = data.substring(pos, pos + chunkLength).toCharArray()
            var index = 0
            do {
                // Mask repeats with period 7 over the chunk's characters and is combined with the
                // pass key, so equal characters at different positions decode differently.
                val mask = when (index % 7) {
                    0 -> 83
                    1 -> 3
                    2 -> 47
                    3 -> 9
                    4 -> 83
                    5 -> 3
                    else -> 29
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
                index++
            } while (index < chars.size)
            table[count++] = String(chars).intern()
            pos += chunkLength
            // A character is left after the chunk, so it gives the length of the next chunk.
            if (pos < dataLength) {
                chunkLength = data[pos].code
            }
            else if (!lastPart) {
                data = ""
                dataLength = data.length
                chunkLength = 20
                pos = -1
                key = 110
                lastPart = true
            }
            else {
                break
            }
        }
        encryptedStrings = table
        decryptedStrings = arrayOfNulls(14)
    }

    /**
     * Looked up on every call rather than kept in a field.
     */
    private fun getHostService(): LuxHostService = LuxHostService.getInstance()

    // Converts LxEvent to AWTEvent and dispatches it.
    fun convertAndDispatchLxEvent(
        session: ClientAppSession,
        lxEvent: LxEvent,
        target: Window,
        refEvent: MouseEvent? = null,
    ): AWTEvent? {
        // Key that convertAndDispatchLxEvent passes to each of its decryptString calls; the first
        // two arguments of each call pick and decode a slot.
        val stringKey = 123953516960482L
        val event = convertLxEvent(session.clientId, lxEvent, target, refEvent)
        // Conversion gave no event, so nothing is logged, adjusted or dispatched, and the caller
        // gets null.
        if (event == null) return null

        // Guard keeps the string decoding and concatenation off the path when trace logging is
        // off.
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-760730280 + -(-19878).toChar().code, -760730280 + -(-18900).toChar().code, stringKey.toInt()) + lxEvent +
                         decryptString(-760730280 + -(-19873).toChar().code, -760861350 - -(-6306).toChar().code, stringKey.toInt()) + event)
        }

        if (event is WindowEvent) {
            val focusLog = FocusManagerImpl.FOCUS_REQUESTS_LOG
            if (focusLog.isDebugEnabled) {
                focusLog.debug(decryptString(-760730280 + -(-19875).toChar().code, 760861350 - (-8350).toChar().code, stringKey.toInt()) + event, null)
            }
            // A registry flag, whose key is read from the string table, decides this; when it is
            // off, the toolkit's focus peer is told the focused window directly: the event's
            // window on gain, null on loss.
            if (!Registry.`is`(decryptString(-760730280 + -(-19874).toChar().code, -760730280 + -(-15451).toChar().code, stringKey.toInt()))) {
                when (event.id) {
                    WindowEvent.WINDOW_GAINED_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
                    WindowEvent.WINDOW_LOST_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
                }
            }
        }
        else if (event is MouseEvent) {
            // Mouse position tracking is updated with the target before the event is dispatched.
            IdeMouseInfoPeer.processMouseEvent(event, target)
            // On exit the target's peer must be a LuxWindowPeer, or the cast throws
            // ClassCastException; the cursor is refreshed at once.
            if (event.id == MouseEvent.MOUSE_EXITED) {
                (AWTAccessor.getComponentAccessor().getPeer<ComponentPeer>(target) as LuxWindowPeer).updateCursorImmediately()
            }
        }
        else if (lxEvent is LxInputMethodEvent) {
            // Runs only for input method events that are neither window nor mouse events after
            // conversion, and the selection is made before dispatch, so it is in place when the
            // event is handled.
            if (lxEvent.selectPreviousCharacter) {
                // Selects the character before the caret of the event source.
                selectPreviousCharacter(event.source)
            }
        }

        // Every converted event reaches the queue, whichever adjustment branch it took, and the
        // same event is returned.
        IdeEventQueue.getInstance().dispatchEvent(event)
        return event
    }

    // Selects the character before the caret in an editor or text component.
    private fun selectPreviousCharacter(editorComponent: Any?) {
        // Any other source type, including null, is left alone.
        when {
            editorComponent is EditorComponentImpl -> {
                val impl: EditorImpl = editorComponent.editor
                val offset = impl.caretModel.offset
                // A caret at offset 0 has no previous character; at offset 5 the range 4 to 5 is
                // selected.
                if (offset > 0) {
                    impl.selectionModel.setSelection(offset - 1, offset)
                }
            }
            editorComponent is JTextComponent -> {
                val pos = editorComponent.caret.dot
                if (pos > 0) {
                    editorComponent.select(pos - 1, pos)
                }
            }
        }
    }

    /**
     * Key and mouse events convert with the target alone; mouse events also get the optional
     * reference event. Window events get a resolver that turns a window reference into a Window,
     * and any other event type throws IllegalStateException.
     */
    private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
        val stringKey = 74934960740039L
        return when (e) {
            is LxKeyEvent -> e.fromLx(clientId, target)
            is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
            is LxInputMethodEvent -> e.fromLx(clientId, target)
            is LxWindowEvent -> e.fromLx(clientId, target) { ref ->
                val refStringKey = 9231491863853L
                // The resolver maps each reference kind to a window: none gives null, IDE frame
                // and non-Lux references use the last focused IDE window, Lux references use the
                // adapter registered under the id, and popups need a controller session.
                when {
                    ref == null -> null
                    ref is LxIdeFrameRef || ref is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
                    // Null when the host service has no adapter for this id.
                    ref is LxLuxWindowRef -> UnattendedHostEventHelper.getHostService().getAdapter(ref.id)?.window
                    // With no controller session, or no popup window for the id, the fallback
                    // below logs a warning with the id and yields null.
                    ref is LxPopupWindowRef -> application.controllerSessionOrNull?.let {
                        BackendBeAbstractPopup.getPopupWindow(ref.id, it)}
                    ?: run {
                        logger.warn(decryptString(-1607180340 - -21868, -1607180340 - -(-27906).toChar().code, refStringKey.toInt()) + ref.id +
                                    decryptString(-1607180340 - -21869, 1607180340 - (-24540).toChar().code, refStringKey.toInt()))
                        null
                    }
                    else -> error(decryptString(-1607180340 - -21874, -1607180340 - -18231, refStringKey.toInt()) + ref)
                }
            }
            else -> error(decryptString(-666359880 - -(-12519).toChar().code, -666359880 - -(-27888).toChar().code, stringKey.toInt()) + e)
        }
    }

    // Decodes an entry of the string table.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
        // The slot comes from the index mixed with the key and a constant, cut to 16 bits; it must
        // fall within 0 to 13, or the array access throws.
        val slot = (index xor key xor 0xffffa01f.toInt()) and 0xffff
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // Low byte of the first coded character picks a shift through a fixed 256-entry table;
            // values above 254 use the default.
            val shift = when (chars[0].code and 0xff) {
                0 -> 46; 1 -> 218; 2 -> 177; 3 -> 25; 4 -> 154; 5 -> 155; 6 -> 17; 7 -> 116; 8 -> 254; 9 -> 253
                10 -> 255; 11 -> 212; 12 -> 61; 13 -> 149; 14 -> 106; 15 -> 80; 16 -> 145; 17 -> 124; 18 -> 227; 19 -> 121
                20 -> 172; 21 -> 57; 22 -> 138; 23 -> 70; 24 -> 99; 25 -> 13; 26 -> 196; 27 -> 146; 28 -> 0; 29 -> 58
                30 -> 114; 31 -> 65; 32 -> 200; 33 -> 123; 34 -> 95; 35 -> 81; 36 -> 162; 37 -> 245; 38 -> 210; 39 -> 165
                40 -> 73; 41 -> 153; 42 -> 128; 43 -> 66; 44 -> 248; 45 -> 141; 46 -> 171; 47 -> 22; 48 -> 183; 49 -> 157
                50 -> 242; 51 -> 174; 52 -> 135; 53 -> 5; 54 -> 229; 55 -> 239; 56 -> 226; 57 -> 181; 58 -> 217; 59 -> 169
                60 -> 184; 61 -> 40; 62 -> 225; 63 -> 250; 64 -> 86; 65 -> 156; 66 -> 147; 67 -> 72; 68 -> 191; 69 -> 15
                70 -> 36; 71 -> 3; 72 -> 168; 73 -> 88; 74 -> 127; 75 -> 134; 76 -> 10; 77 -> 120; 78 -> 240; 79 -> 12
                80 -> 195; 81 -> 62; 82 -> 93; 83 -> 78; 84 -> 111; 85 -> 34; 86 -> 164; 87 -> 193; 88 -> 50; 89 -> 129
                90 -> 77; 91 -> 20; 92 -> 198; 93 -> 42; 94 -> 117; 95 -> 126; 96 -> 233; 97 -> 199; 98 -> 132; 99 -> 224
                100 -> 4; 101 -> 202; 102 -> 237; 103 -> 173; 104 -> 8; 105 -> 52; 106 -> 151; 107 -> 14; 108 -> 104; 109 -> 28
                110 -> 231; 111 -> 163; 112 -> 206; 113 -> 69; 114 -> 53; 115 -> 136; 116 -> 1; 117 -> 234; 118 -> 32; 119 -> 160
                120 -> 27; 121 -> 24; 122 -> 9; 123 -> 79; 124 -> 194; 125 -> 112; 126 -> 38; 127 -> 102; 128 -> 91; 129 -> 158
                130 -> 92; 131 -> 187; 132 -> 103; 133 -> 90; 134 -> 47; 135 -> 182; 136 -> 118; 137 -> 21; 138 -> 48; 139 -> 205
                140 -> 207; 141 -> 49; 142 -> 108; 143 -> 98; 144 -> 30; 145 -> 83; 146 -> 54; 147 -> 220; 148 -> 221; 149 -> 31
                150 -> 107; 151 -> 170; 152 -> 246; 153 -> 140; 154 -> 209; 155 -> 249; 156 -> 131; 157 -> 167; 158 -> 133; 159 -> 137
                160 -> 204; 161 -> 222; 162 -> 197; 163 -> 179; 164 -> 180; 165 -> 85; 166 -> 238; 167 -> 243; 168 -> 235; 169 -> 39
                170 -> 143; 171 -> 82; 172 -> 11; 173 -> 142; 174 -> 201; 175 -> 252; 176 -> 159; 177 -> 125; 178 -> 87; 179 -> 18
                180 -> 94; 181 -> 33; 182 -> 44; 183 -> 101; 184 -> 216; 185 -> 247; 186 -> 213; 187 -> 67; 188 -> 166; 189 -> 84
                190 -> 64; 191 -> 16; 192 -> 7; 193 -> 59; 194 -> 74; 195 -> 223; 196 -> 43; 197 -> 97; 198 -> 37; 199 -> 75
                200 -> 45; 201 -> 215; 202 -> 192; 203 -> 148; 204 -> 26; 205 -> 176; 206 -> 109; 207 -> 130; 208 -> 241; 209 -> 228
                210 -> 232; 211 -> 89; 212 -> 105; 213 -> 150; 214 -> 161; 215 -> 113; 216 -> 188; 217 -> 189; 218 -> 76; 219 -> 96
                220 -> 119; 221 -> 100; 222 -> 19; 223 -> 63; 224 -> 230; 225 -> 2; 226 -> 71; 227 -> 236; 228 -> 214; 229 -> 35
                230 -> 144; 231 -> 190; 232 -> 175; 233 -> 41; 234 -> 115; 235 -> 211; 236 -> 139; 237 -> 219; 238 -> 203; 239 -> 186
                240 -> 110; 241 -> 60; 242 -> 251; 243 -> 68; 244 -> 152; 245 -> 55; 246 -> 178; 247 -> 6; 248 -> 185; 249 -> 122
                250 -> 51; 251 -> 244; 252 -> 56; 253 -> 23; 254 -> 208
                else -> 29
            }
            // The low byte of seed xor key starts the even-position key and the next byte the odd
            // one, each reduced by the shift modulo 256: a byte of 10 with shift 46 gives 10 minus
            // 46 plus 256, or 220.
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Characters alternate between the two keys; after each character its key is rotated
            // right by 3 within 8 bits and mixed with the decoded character, so each output
            // depends on all earlier ones at the same parity. Key 1 rotates to 32 before the mix.
            for (i in chars.indices) {
                val c = chars[i]
                if (i % 2 == 0) {
                    chars[i] = (c.code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (c.code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            decryptedStrings[slot] = String(chars).intern()
        }
        // Later calls for the same slot return the cached string without decoding again.
        return decryptedStrings[slot]!!
    }

    /**
     * Initialized after the init block, in declaration order; only the methods use it, and they
     * run after the object is fully initialized.
     */
    private val logger: Logger = logger<UnattendedHostEventHelper>()
}
