/*
 * Mirrors per-client port-forwarding events into the port forwarding tab's state. Each callback
 * first drops non-user TCP ports, then finds the matching row through
 * findForwardedPortUiDataForPort and adds a row, removes one or updates one of its properties. The
 * lookup picks one of the state's three port lists from the port's configuration and matches rows
 * by target port number. The companion object holds a small table of log message strings, which
 * decryptString rebuilds from packed data and caches per slot.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Every row this updater creates is bound to this lifetime, and all callbacks read and change the
 * one shared tab state.
 */
internal class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {
  override fun portAdded(clientSession: ClientAppSession, forwardedPort: ForwardedPort) {
    PortForwardingStatus.controlFlags()

    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    // While state.isSaving is set, additions are ignored entirely, and this method does not add
    // the port later.
    if (state.isSaving) {
      return
    }

    // A port that already has a row, matched by target port number, is not added a second time.
    val foundPort = findForwardedPortUiDataForPort(forwardedPort)
    if (foundPort != null) return

    val portUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, forwardedPort)

    state.addForwardedPort(portUiData)
  }

  override fun portRemoved(clientSession: ClientAppSession, forwardedPort: ForwardedPort) {
    PortForwardingStatus.controlFlags()

    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    // A removal for a port with no row only writes a log line and leaves the state unchanged.
    val data = findForwardedPortUiDataForPort(forwardedPort) ?: return logger.info(decryptString(1229043390 + 16006, -1229043390 - -8707, 104038221858174L.toInt()))
    state.removeForwardedPort(data)
  }

  override fun nameChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    val data = findForwardedPortUiDataForPort(forwardedPort) ?: return
    // A null name is stored as an empty string, so the row never holds null here.
    data.nameProperty?.also { it.set(newName ?: "") }
  }

  override fun descriptionChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    val data = findForwardedPortUiDataForPort(forwardedPort) ?: return
    data.descriptionProperty?.also { it.set(newDescription ?: "") }
  }

  override fun iconChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    // A null icon leaves the current icon in place, whereas null name, description and tooltip
    // values clear the text.
    newIcon ?: return
    val data = findForwardedPortUiDataForPort(forwardedPort) ?: return
    data.statusProperty?.icon?.also { it.set(newIcon) }
  }

  override fun tooltipChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    val data = findForwardedPortUiDataForPort(forwardedPort) ?: return
    data.tooltipProperty?.also { it.set(newTooltip ?: "") }
  }

  override fun becameReadOnly(clientSession: ClientAppSession, forwardedPort: ForwardedPort, reason: String?) {
    PortForwardingStatus.controlFlags()

    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    val data = findForwardedPortUiDataForPort(forwardedPort) ?: return logger.info(decryptString(-1921748340 - 33823, 1921748340 + 52728, 118023779507798L.toInt()))
    // Marks the row read-only and replaces its tooltip with the reason, or with empty text when no
    // reason is given.
    data.isReadOnlyProperty.set(true)
    data.tooltipProperty.set(reason ?: "")
  }

  override fun exposedUrlChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    val data = findForwardedPortUiDataForPort(forwardedPort) ?: return
    // The exposed URL is shown in the local port value, replacing whatever was there.
    data.localPortValueProperty?.also { it.set(newUrl) }
  }

  override fun stateChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(forwardedPort)) return
    val uiPort = findForwardedPortUiDataForPort(forwardedPort)
    // A state change for a port that has no row is dropped without logging.
    uiPort?.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    PortForwardingStatus.controlFlags()

    // The per-client reversed test runs before the exposed test, so a configuration matching both
    // is searched in reverseForwardPorts.
    val uiPortData =
      when {
        port.configuration.isPerClientReversedForwardedPort -> state.reverseForwardPorts
        port.configuration.isExposedPort -> state.exposedPorts
        else -> state.directForwardPorts
      }.find {
        val boundPort = it.forwardedPortProperty.value
        // The port bound to the row is checked first; a row with no bound port, or a different
        // one, falls through to the text check.
        if (boundPort?.targetPortNumber == port.targetPortNumber) return@find true

        // Otherwise the remote port text is compared as a number: "8080" matches target 8080,
        // while blank or non-numeric text never matches.
        val remoteViewPort = it.remotePortValueProperty.value.toIntOrNull() ?: return@find false
        return@find remoteViewPort.equals(port.targetPortNumber)
      }
    // Every lookup logs the row's name and bound port, and prints null for both when nothing
    // matched.
    logger.info(decryptString(-230945340 - 30981, 230945340 + 29072, 81659982226569L.toInt()) + uiPortData?.name + decryptString(-230945340 - 30982, -230945340 - 17001, 81659982226569L.toInt()) + uiPortData?.forwardedPortProperty?.value + "")
    return uiPortData
  }

  companion object {
    /**
     * Built once when the companion loads; decryptedStrings keeps the decoded form of each of the
     * 13 slots after first use.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    private val decryptedStrings: Array<String?> = arrayOfNulls(13)
    private val logger = Logger.getInstance(javaClass)

    /** Builds the table of encrypted strings from its two packed streams. */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(13)
      // The first stream fills slots from 0, and the count it returns is where the second stream
      // starts appending.
      val count = unpackSegments(table, 0, "", 8, 80)
      unpackSegments(table, count, "", 13, 63)
      return table
    }

    /**
     * Reads consecutive segments from [packed]; the first has [firstLength] chars,
     * every following one is preceded by a char holding its length.
     */
    private fun unpackSegments(table: Array<String?>, start: Int, packed: String, firstLength: Int, mask: Int): Int {
      var count = start
      var length = firstLength
      // Starts at -1 so the increment at the loop top gives 0 for the first segment; later the
      // same increment steps past the length char. With firstLength 3, chars 0 to 2 form one
      // entry, char 3 holds the next length, and that segment starts at 4.
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with the mask combined with one of seven values chosen by its
          // position, so the pattern repeats every seven chars.
          val shift = when (i % 7) {
            0 -> 47
            1 -> 50
            2 -> 94
            3 -> 21
            4 -> 120
            5 -> 100
            else -> 22
          }
          chars[i] = (chars[i].code xor (mask xor shift)).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        // Stops once a segment ends at or past the end of the data, and returns the next free
        // slot.
        if (offset >= packed.length) return count
        length = packed[offset].code
      }
    }

    /** Decrypts and caches the table entry selected by [id] and [seed]. */
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // The low 16 bits of id, seed and the constant combined pick the table slot.
      val index = (id xor seed xor 0x303c) and 0xffff
      // A cached result is returned without decoding it again.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first char's low byte, mapped through substitution, is subtracted from both key bytes.
      val offset = substitution(chars[0].code and 0xff)
      val mixed = key xor seed
      // Negative results wrap into 0..255: a low byte of 10 and an offset of 30 give -20, which
      // becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from bits 8 to 15 of the same mixed value.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Infix operators apply left to right, so the key is rotated right by three, XORed with
          // the char just decoded, and then masked. The mask drops the bits shifted above the
          // byte, and because of the XOR each char depends on all earlier chars of the same
          // parity.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code and 0xff
        }
      }
      val result = String(chars).intern()
      // Storing the result lets later calls for the same slot skip decoding.
      decryptedStrings[index] = result
      return result
    }

    /**
     * Maps a byte value to another through a fixed table; the caller masks its input to 0..255, so
     * else is reached only for 255.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 248; 1 -> 98; 2 -> 36; 3 -> 11; 4 -> 223; 5 -> 239; 6 -> 249; 7 -> 80
      8 -> 215; 9 -> 86; 10 -> 216; 11 -> 135; 12 -> 114; 13 -> 73; 14 -> 112; 15 -> 21
      16 -> 100; 17 -> 186; 18 -> 148; 19 -> 7; 20 -> 122; 21 -> 78; 22 -> 191; 23 -> 141
      24 -> 2; 25 -> 82; 26 -> 25; 27 -> 30; 28 -> 29; 29 -> 200; 30 -> 236; 31 -> 97
      32 -> 144; 33 -> 77; 34 -> 49; 35 -> 252; 36 -> 219; 37 -> 10; 38 -> 237; 39 -> 211
      40 -> 234; 41 -> 123; 42 -> 164; 43 -> 58; 44 -> 37; 45 -> 74; 46 -> 115; 47 -> 196
      48 -> 136; 49 -> 143; 50 -> 162; 51 -> 140; 52 -> 131; 53 -> 205; 54 -> 93; 55 -> 56
      56 -> 232; 57 -> 94; 58 -> 157; 59 -> 111; 60 -> 154; 61 -> 214; 62 -> 208; 63 -> 218
      64 -> 187; 65 -> 96; 66 -> 178; 67 -> 53; 68 -> 33; 69 -> 39; 70 -> 99; 71 -> 6
      72 -> 149; 73 -> 145; 74 -> 227; 75 -> 87; 76 -> 81; 77 -> 60; 78 -> 75; 79 -> 57
      80 -> 92; 81 -> 132; 82 -> 46; 83 -> 181; 84 -> 76; 85 -> 129; 86 -> 113; 87 -> 69
      88 -> 62; 89 -> 124; 90 -> 15; 91 -> 91; 92 -> 84; 93 -> 83; 94 -> 220; 95 -> 40
      96 -> 38; 97 -> 184; 98 -> 176; 99 -> 66; 100 -> 152; 101 -> 183; 102 -> 230; 103 -> 95
      104 -> 54; 105 -> 106; 106 -> 79; 107 -> 250; 108 -> 17; 109 -> 116; 110 -> 120; 111 -> 12
      112 -> 238; 113 -> 189; 114 -> 23; 115 -> 251; 116 -> 147; 117 -> 3; 118 -> 245; 119 -> 118
      120 -> 197; 121 -> 14; 122 -> 231; 123 -> 180; 124 -> 241; 125 -> 20; 126 -> 105; 127 -> 63
      128 -> 188; 129 -> 225; 130 -> 156; 131 -> 175; 132 -> 222; 133 -> 64; 134 -> 166; 135 -> 43
      136 -> 4; 137 -> 177; 138 -> 158; 139 -> 179; 140 -> 247; 141 -> 13; 142 -> 51; 143 -> 229
      144 -> 137; 145 -> 52; 146 -> 142; 147 -> 171; 148 -> 45; 149 -> 139; 150 -> 170; 151 -> 209
      152 -> 24; 153 -> 201; 154 -> 5; 155 -> 41; 156 -> 28; 157 -> 90; 158 -> 18; 159 -> 110
      160 -> 199; 161 -> 243; 162 -> 168; 163 -> 68; 164 -> 85; 165 -> 16; 166 -> 101; 167 -> 240
      168 -> 242; 169 -> 172; 170 -> 203; 171 -> 228; 172 -> 117; 173 -> 204; 174 -> 50; 175 -> 213
      176 -> 35; 177 -> 253; 178 -> 134; 179 -> 161; 180 -> 121; 181 -> 167; 182 -> 198; 183 -> 128
      184 -> 155; 185 -> 65; 186 -> 192; 187 -> 108; 188 -> 125; 189 -> 47; 190 -> 31; 191 -> 182
      192 -> 59; 193 -> 89; 194 -> 102; 195 -> 26; 196 -> 107; 197 -> 127; 198 -> 27; 199 -> 173
      200 -> 55; 201 -> 190; 202 -> 153; 203 -> 9; 204 -> 44; 205 -> 207; 206 -> 233; 207 -> 42
      208 -> 195; 209 -> 8; 210 -> 138; 211 -> 126; 212 -> 235; 213 -> 0; 214 -> 194; 215 -> 185
      216 -> 32; 217 -> 202; 218 -> 119; 219 -> 174; 220 -> 70; 221 -> 212; 222 -> 150; 223 -> 19
      224 -> 255; 225 -> 160; 226 -> 224; 227 -> 133; 228 -> 226; 229 -> 169; 230 -> 48; 231 -> 163
      232 -> 244; 233 -> 151; 234 -> 246; 235 -> 146; 236 -> 104; 237 -> 1; 238 -> 61; 239 -> 109
      240 -> 103; 241 -> 34; 242 -> 254; 243 -> 67; 244 -> 206; 245 -> 217; 246 -> 193; 247 -> 71
      248 -> 72; 249 -> 210; 250 -> 165; 251 -> 159; 252 -> 22; 253 -> 221; 254 -> 130
      else -> 88
    }
  }
}
