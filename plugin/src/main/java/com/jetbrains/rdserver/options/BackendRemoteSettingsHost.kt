/*
 * Hosts the backend side of remote settings pages for one client app session. It publishes a
 * RemoteSettingsSession in the session protocol's remote settings model, stored under a key built
 * from the project. bind creates the first session and subscribes to plugin load and unload
 * events. requestRefresh merges rebuild requests into one, and refreshRemoteSettingsModel replaces
 * the published session only after the client reports that the old one can be disposed.
 * createNewSession links each configurable model the client opens to a backend Configurable, whose
 * cached Swing component is transferred to the client, and tracks touched configurables so a
 * session-wide apply or cancel can apply changes and then dispose all cached components.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * All coroutines, listeners and subscriptions created here are bound to lifetime, so they end when
 * it terminates. A null project gives a session key with a null project id.
 */
class BackendRemoteSettingsHost(private val lifetime: Lifetime,
                                private val project: Project?,
                                internal val session: ClientAppSession) {

  /**
   * Shared by every instance: the logger, the dialog marker key and an indexed string table that
   * decryptString decodes lazily.
   */
  companion object {
    /**
     * Thirty slots filled once by init; these are the raw inputs that decryptString decodes.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Decoded cache with the same indices as encryptedStrings; a slot stays null until it is first
     * requested.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(30)
      var count = 0
      var data = ""
      // chunkLength and seed are the length of the first chunk and the unmask seed of the first
      // segment. offset starts at -1 because each pass first steps over one position.
      var chunkLength = 8
      var seed = 63
      var segment = 0
      var offset = -1
      // Strings are stored in two segments of length-prefixed chunks
      while (true) {
        // For the first chunk this moves offset from -1 to 0; for later chunks it steps past the
        // length char read on the previous pass.
        offset++
        strings[count++] = unmaskChunk(data.substring(offset, offset + chunkLength), seed)
        offset += chunkLength
        // While data remains, the char at offset holds the length of the next chunk as its char
        // code.
        if (offset < data.length) {
          chunkLength = data[offset].code
          continue
        }
        // Once the second segment is used up the loop stops. Otherwise it switches to the second
        // segment, which has its own first chunk length of 11 and its own seed of 101.
        if (segment == 1) {
          break
        }
        segment = 1
        data = ""
        chunkLength = 11
        seed = 101
        offset = -1
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(30)
    }

    internal val LOG = Logger.getInstance(BackendRemoteSettingsHost::class.java)

    /**
     * Put on the root pane of any JDialog that holds a settings component transferred by
     * createComponent.
     */
    val SETTINGS_HOST_WINDOW_KEY = Key.create<Boolean>(decryptString(1556849460 + 12880, 1556849460 - 8441, 63103216376087L.toInt()))

    /**
     * XORs each char with seed xor a mask that cycles through seven values by index, so index 7
     * reuses the mask of index 0. The do-while handles index 0 before it checks the size.
     */
    private fun unmaskChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 39
          1 -> 117
          2 -> 5
          3 -> 112
          4 -> 91
          5 -> 34
          else -> 8
        }
        chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    /**
     * Decodes one slot of encryptedStrings at most once, caches the result and returns the cached
     * string on every later call.
     */
    private fun decryptString(slotKey: Int, charKey: Int, seed: Int): String {
      // The slot is the low 16 bits of slotKey xor seed xor 0xc88. It must fall within the 30
      // slots, or the array access throws.
      val slot = (slotKey xor seed xor 0xc88) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift comes from a fixed table, keyed by the low byte of the first char while that
        // char is still encoded.
        val shift = when (chars[0].code and 0xff) {
          0 -> 17; 1 -> 212; 2 -> 94; 3 -> 183; 4 -> 167; 5 -> 203; 6 -> 173; 7 -> 83
          8 -> 2; 9 -> 238; 10 -> 213; 11 -> 170; 12 -> 37; 13 -> 31; 14 -> 74; 15 -> 162
          16 -> 32; 17 -> 223; 18 -> 96; 19 -> 239; 20 -> 3; 21 -> 5; 22 -> 144; 23 -> 255
          24 -> 112; 25 -> 36; 26 -> 163; 27 -> 216; 28 -> 191; 29 -> 214; 30 -> 90; 31 -> 240
          32 -> 49; 33 -> 122; 34 -> 198; 35 -> 215; 36 -> 188; 37 -> 141; 38 -> 143; 39 -> 71
          40 -> 177; 41 -> 247; 42 -> 219; 43 -> 218; 44 -> 92; 45 -> 109; 46 -> 138; 47 -> 208
          48 -> 165; 49 -> 85; 50 -> 78; 51 -> 233; 52 -> 195; 53 -> 204; 54 -> 0; 55 -> 114
          56 -> 22; 57 -> 123; 58 -> 42; 59 -> 243; 60 -> 222; 61 -> 160; 62 -> 132; 63 -> 174
          64 -> 185; 65 -> 28; 66 -> 244; 67 -> 68; 68 -> 88; 69 -> 35; 70 -> 50; 71 -> 126
          72 -> 45; 73 -> 26; 74 -> 63; 75 -> 184; 76 -> 27; 77 -> 225; 78 -> 100; 79 -> 11
          80 -> 130; 81 -> 135; 82 -> 33; 83 -> 211; 84 -> 226; 85 -> 168; 86 -> 19; 87 -> 202
          88 -> 186; 89 -> 43; 90 -> 101; 91 -> 230; 92 -> 199; 93 -> 89; 94 -> 155; 95 -> 128
          96 -> 69; 97 -> 146; 98 -> 150; 99 -> 8; 100 -> 158; 101 -> 56; 102 -> 140; 103 -> 48
          104 -> 16; 105 -> 57; 106 -> 248; 107 -> 7; 108 -> 118; 109 -> 10; 110 -> 137; 111 -> 217
          112 -> 250; 113 -> 154; 114 -> 72; 115 -> 142; 116 -> 111; 117 -> 236; 118 -> 95; 119 -> 224
          120 -> 131; 121 -> 24; 122 -> 47; 123 -> 127; 124 -> 196; 125 -> 67; 126 -> 133; 127 -> 75
          128 -> 52; 129 -> 176; 130 -> 38; 131 -> 241; 132 -> 124; 133 -> 23; 134 -> 81; 135 -> 77
          136 -> 12; 137 -> 79; 138 -> 234; 139 -> 53; 140 -> 251; 141 -> 134; 142 -> 179; 143 -> 181
          144 -> 91; 145 -> 82; 146 -> 70; 147 -> 193; 148 -> 104; 149 -> 110; 150 -> 98; 151 -> 205
          152 -> 102; 153 -> 99; 154 -> 148; 155 -> 220; 156 -> 190; 157 -> 197; 158 -> 39; 159 -> 106
          160 -> 1; 161 -> 25; 162 -> 180; 163 -> 18; 164 -> 129; 165 -> 206; 166 -> 61; 167 -> 34
          168 -> 125; 169 -> 164; 170 -> 207; 171 -> 59; 172 -> 169; 173 -> 172; 174 -> 54; 175 -> 60
          176 -> 235; 177 -> 145; 178 -> 84; 179 -> 93; 180 -> 97; 181 -> 87; 182 -> 245; 183 -> 182
          184 -> 153; 185 -> 166; 186 -> 107; 187 -> 156; 188 -> 9; 189 -> 76; 190 -> 62; 191 -> 117
          192 -> 228; 193 -> 201; 194 -> 210; 195 -> 51; 196 -> 171; 197 -> 119; 198 -> 105; 199 -> 246
          200 -> 152; 201 -> 13; 202 -> 103; 203 -> 229; 204 -> 80; 205 -> 209; 206 -> 249; 207 -> 192
          208 -> 115; 209 -> 108; 210 -> 58; 211 -> 14; 212 -> 189; 213 -> 66; 214 -> 113; 215 -> 232
          216 -> 64; 217 -> 227; 218 -> 30; 219 -> 161; 220 -> 159; 221 -> 252; 222 -> 46; 223 -> 6
          224 -> 41; 225 -> 149; 226 -> 29; 227 -> 139; 228 -> 121; 229 -> 136; 230 -> 40; 231 -> 116
          232 -> 194; 233 -> 20; 234 -> 86; 235 -> 178; 236 -> 4; 237 -> 120; 238 -> 15; 239 -> 254
          240 -> 237; 241 -> 151; 242 -> 157; 243 -> 231; 244 -> 44; 245 -> 21; 246 -> 147; 247 -> 187
          248 -> 242; 249 -> 73; 250 -> 221; 251 -> 55; 252 -> 253; 253 -> 200; 254 -> 175
          else -> 65
        }
        // The low byte of combined seeds the key for even positions and the second byte seeds the
        // key for odd positions. Each is reduced by shift and wrapped into 0..255; for example, a
        // low byte of 10 with a shift of 30 gives -20, which becomes 236.
        val combined = charKey xor seed
        var evenKey = (combined and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each char is XORed with the running key for its parity. That key is then rotated right
        // by 3 within 8 bits and XORed with the decoded char, so each output depends on every
        // earlier char of the same parity; for example, a key of 11 rotates to 97 before that XOR.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned and cached, so later calls for this slot return the same instance without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  // Strings used while creating a new session, decoded on first use
  private object SessionStrings {
    /**
     * Two slots, used only by the trace log at the end of createNewSession.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Uses the same length-prefixed chunk layout as the companion's table, but with a single
     * segment whose first chunk is 29 chars long.
     */
    init {
      val strings = arrayOfNulls<String>(2)
      var count = 0
      val data = ""
      var chunkLength = 29
      var offset = -1
      while (true) {
        offset++
        strings[count++] = unmaskChunk(data.substring(offset, offset + chunkLength))
        offset += chunkLength
        // Stops when no data remains; otherwise the char at offset gives the length of the next
        // chunk.
        if (offset >= data.length) {
          break
        }
        chunkLength = data[offset].code
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(2)
    }

    /**
     * Same masking scheme as the companion's unmaskChunk, but with a fixed seed of 106 and its own
     * seven masks.
     */
    private fun unmaskChunk(chunk: String): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 90
          1 -> 103
          2 -> 77
          3 -> 81
          4 -> 114
          5 -> 9
          else -> 100
        }
        chars[index] = (chars[index].code xor (106 xor mask)).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    /**
     * Same decoding and caching as decryptString, with its own slot constant and shift table; the
     * computed slot must be 0 or 1.
     */
    fun decrypt(slotKey: Int, charKey: Int, seed: Int): String {
      // 0xffffcf82.toInt() is a negative Int, and masking with 0xffff keeps only its low 16 bits
      // for the slot.
      val slot = (slotKey xor seed xor 0xffffcf82.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 26; 1 -> 128; 2 -> 167; 3 -> 45; 4 -> 210; 5 -> 252; 6 -> 110; 7 -> 222
          8 -> 184; 9 -> 143; 10 -> 145; 11 -> 13; 12 -> 114; 13 -> 170; 14 -> 51; 15 -> 52
          16 -> 72; 17 -> 95; 18 -> 37; 19 -> 48; 20 -> 60; 21 -> 108; 22 -> 121; 23 -> 221
          24 -> 136; 25 -> 30; 26 -> 173; 27 -> 2; 28 -> 194; 29 -> 44; 30 -> 152; 31 -> 14
          32 -> 220; 33 -> 46; 34 -> 96; 35 -> 245; 36 -> 88; 37 -> 168; 38 -> 144; 39 -> 99
          40 -> 113; 41 -> 86; 42 -> 134; 43 -> 90; 44 -> 34; 45 -> 131; 46 -> 66; 47 -> 205
          48 -> 84; 49 -> 192; 50 -> 232; 51 -> 130; 52 -> 4; 53 -> 6; 54 -> 118; 55 -> 74
          56 -> 129; 57 -> 115; 58 -> 212; 59 -> 197; 60 -> 1; 61 -> 10; 62 -> 239; 63 -> 59
          64 -> 71; 65 -> 57; 66 -> 204; 67 -> 149; 68 -> 231; 69 -> 65; 70 -> 253; 71 -> 119
          72 -> 251; 73 -> 234; 74 -> 83; 75 -> 109; 76 -> 69; 77 -> 20; 78 -> 85; 79 -> 41
          80 -> 24; 81 -> 171; 82 -> 243; 83 -> 190; 84 -> 116; 85 -> 55; 86 -> 5; 87 -> 237
          88 -> 208; 89 -> 150; 90 -> 82; 91 -> 56; 92 -> 254; 93 -> 180; 94 -> 19; 95 -> 224
          96 -> 209; 97 -> 191; 98 -> 203; 99 -> 9; 100 -> 223; 101 -> 18; 102 -> 16; 103 -> 186
          104 -> 3; 105 -> 32; 106 -> 64; 107 -> 244; 108 -> 89; 109 -> 228; 110 -> 124; 111 -> 35
          112 -> 78; 113 -> 154; 114 -> 188; 115 -> 233; 116 -> 200; 117 -> 216; 118 -> 202; 119 -> 38
          120 -> 240; 121 -> 17; 122 -> 42; 123 -> 0; 124 -> 112; 125 -> 141; 126 -> 79; 127 -> 193
          128 -> 91; 129 -> 226; 130 -> 162; 131 -> 21; 132 -> 23; 133 -> 176; 134 -> 47; 135 -> 189
          136 -> 235; 137 -> 179; 138 -> 249; 139 -> 178; 140 -> 206; 141 -> 103; 142 -> 54; 143 -> 27
          144 -> 199; 145 -> 218; 146 -> 80; 147 -> 133; 148 -> 163; 149 -> 49; 150 -> 156; 151 -> 106
          152 -> 123; 153 -> 147; 154 -> 248; 155 -> 187; 156 -> 104; 157 -> 148; 158 -> 183; 159 -> 241
          160 -> 219; 161 -> 132; 162 -> 125; 163 -> 151; 164 -> 61; 165 -> 139; 166 -> 250; 167 -> 227
          168 -> 169; 169 -> 53; 170 -> 214; 171 -> 12; 172 -> 25; 173 -> 138; 174 -> 68; 175 -> 111
          176 -> 213; 177 -> 33; 178 -> 215; 179 -> 185; 180 -> 122; 181 -> 58; 182 -> 73; 183 -> 238
          184 -> 15; 185 -> 225; 186 -> 100; 187 -> 101; 188 -> 63; 189 -> 242; 190 -> 75; 191 -> 255
          192 -> 92; 193 -> 230; 194 -> 126; 195 -> 198; 196 -> 247; 197 -> 11; 198 -> 155; 199 -> 181
          200 -> 105; 201 -> 166; 202 -> 207; 203 -> 175; 204 -> 160; 205 -> 236; 206 -> 70; 207 -> 201
          208 -> 28; 209 -> 77; 210 -> 62; 211 -> 217; 212 -> 165; 213 -> 107; 214 -> 22; 215 -> 161
          216 -> 153; 217 -> 93; 218 -> 87; 219 -> 120; 220 -> 102; 221 -> 229; 222 -> 195; 223 -> 137
          224 -> 164; 225 -> 117; 226 -> 97; 227 -> 31; 228 -> 246; 229 -> 142; 230 -> 196; 231 -> 98
          232 -> 8; 233 -> 140; 234 -> 211; 235 -> 50; 236 -> 94; 237 -> 174; 238 -> 36; 239 -> 39
          240 -> 81; 241 -> 177; 242 -> 29; 243 -> 146; 244 -> 159; 245 -> 182; 246 -> 40; 247 -> 43
          248 -> 76; 249 -> 157; 250 -> 7; 251 -> 135; 252 -> 127; 253 -> 172; 254 -> 67
          else -> 158
        }
        val combined = charKey xor seed
        var evenKey = (combined and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Identifies this host's entry in model.remoteSettingsSessions; bind and
   * refreshRemoteSettingsModel both write under it.
   */
  internal val key = RemoteSettingsSessionKey(project?.rdProjectId)

  /**
   * True from the moment requestRefresh schedules a refresh until that coroutine starts.
   */
  private val isRefreshRequested = AtomicBoolean(false)
  /**
   * Read from session.protocol on every access rather than stored.
   */
  internal val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel

  /**
   * Returns the cached component, or null when nothing is cached and createIfNeeded is false.
   * Otherwise it builds the component and caches it even when the result is null. In that case the
   * next call builds it again, but the configurable stays a key and is still disposed.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    return if (component != null || !createIfNeeded) {
      component
    }
    else {
      val newComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
      initializedConfigurables[configurable] = newComponent
      newComponent
    }
  }

  /**
   * Identity map, so configurables are matched by reference, not by equals. Its keys are exactly
   * the configurables that disposeComponents releases.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent>()

  /**
   * Calls disposeUIResources on every configurable that was ever asked for a component, then
   * empties the cache so the next getComponent builds fresh components.
   */
  private fun disposeComponents() {
    for (configurable in initializedConfigurables.keys) {
      configurable.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * The first session is built and stored on the EDT before the plugin subscription starts. The
   * subscription uses a disposable nested in lifetime, so it ends with this host.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      model.remoteSettingsSessions[key] = createNewSession()
    }
    val application = ApplicationManager.getApplication()
    application.messageBus.connect(lifetime.createNestedDisposable()).subscribe(
      DynamicPluginListener.TOPIC,
      object : DynamicPluginListener {
        // For an update the refresh is requested before the old plugin unloads; a plain unload is
        // handled after the fact in pluginUnloaded, and every load triggers a refresh.
        override fun beforePluginUnload(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
          if (isUpdate) {
            recreateSession()
          }
        }

        override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) = recreateSession()

        override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
          if (!isUpdate) {
            recreateSession()
          }
        }

        // Runs requestRefresh under this session's client id, since the plugin events are not tied
        // to it.
        private fun recreateSession() = ClientId.withExplicitClientId(session.clientId) {
          requestRefresh()
        }
      })
  }

  /**
   * Calls made while a refresh is already pending return at once, so a burst of plugin events
   * produces one refresh.
   */
  internal fun requestRefresh() {
    if (!isRefreshRequested.compareAndSet(false, true)) return
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before the refresh runs, so a request that arrives during the refresh
      // schedules another pass instead of being dropped.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Runs through four cases in order: no session yet, the old session can be disposed, a
   * replacement is already waiting, or the wait for the client must start.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val seed = 73728033976559L.toInt()
    val currentSessionHandle = model.remoteSettingsSessions[key]
    if (currentSessionHandle == null) {
      LOG.trace(decryptString(625334970 + (-24150).toChar().code, 625334970 + 24986, seed))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    // The client has signalled that the current session can go, so it is replaced at once.
    if (currentSessionHandle.canBeDisposed.value) {
      LOG.trace(decryptString(625334970 + (-24151).toChar().code, -625334970 - 27685, seed))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    // A previous pass already marked this session and is waiting on canBeDisposed, so nothing more
    // is needed here.
    if (currentSessionHandle.plannedToDispose.value) {
      LOG.trace(decryptString(625334970 + (-24153).toChar().code, 625334970 + 22339, seed))
      return
    }
    else {
      LOG.trace(decryptString(625334970 + (-24152).toChar().code, -625334970 - 23637, seed))
      // Marks the session and waits. When canBeDisposed becomes true, requestRefresh runs this
      // method again, which then takes the canBeDisposed branch and replaces the session. The
      // advice lasts for the whole host lifetime.
      currentSessionHandle.plannedToDispose.set(true)
      currentSessionHandle.canBeDisposed.advise(lifetime) {
        LOG.trace(decryptString(1923452250 - 9010, 1923452250 - 24221, 72621230483124L.toInt()) + it)
        if (it) {
          LOG.trace(decryptString(1923452250 - 9009, -1923452250 - -24654, 72621230483124L.toInt()))
          requestRefresh()
        }
      }
    }
  }

  /**
   * Builds on Dispatchers.Default and returns to the caller's context, which stores the result in
   * the model.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    // Only the controlling client gets real configurables.
    if (!session.isController) {
      // a client that is not the controller gets an empty session
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }
    // Supplies the configurable and group infos sent to the client, the configurables themselves
    // and lookup by id.
    val storage = BackendConfigurablesStorage(project)
    val remoteSettingsSession = RemoteSettingsSession(storage.configurablesInfos, storage.groupInfos)
    // Configurables that may hold edits. Insertion order sets the order of checks and applies, and
    // duplicates are ignored.
    val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()
    // A single unnamed group that exposes every storage configurable, so that Settings.find and
    // the spotlights manager can search them.
    val group = object : ConfigurableGroup {
      override fun getDisplayName(): String = ""

      override fun getConfigurables(): Array<Configurable> = storage.configurables
    }
    // Settings view for this session. Selecting does nothing, and a lookup by class records the
    // configurable as possibly changed and builds its component if asked to.
    val mySettings = object : Settings(listOf(group)) {
      override fun selectImpl(configurable: Configurable?): Promise<in Any> = resolvedPromise()

      override fun <T : Configurable?> getConfigurableWithInitializedUiComponent(configurableClass: Class<T>,
                                                                                 initializeUiComponentIfNotYet: Boolean): T? {
        val configurable = find(configurableClass) ?: return null
        probablyChangedConfigurables.add(configurable)
        this@BackendRemoteSettingsHost.getComponent(configurable, initializeUiComponentIfNotYet)
        return configurable
      }
    }
    // Its data provider answers Settings.KEY with mySettings. It is passed to
    // createDirectTransferComponent as the data context panel for every content component.
    val dataContextPanel = JPanel()
    // Registers the provider only if lifetime is still alive, and removes it when lifetime ends.
    lifetime.bracketIfAlive({
                              DataManager.registerDataProvider(dataContextPanel) { dataId ->
                                when {
                                  Settings.KEY.`is`(dataId) -> mySettings
                                  else -> null
                                }
                              }
                            },
                            {
                              DataManager.removeDataProvider(dataContextPanel)
                            })

    // A session-wide apply applies the modified configurables, forgets the tracked set and
    // disposes every cached component, so reopening a page builds a new one.
    remoteSettingsSession.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      probablyChangedConfigurables.clear()
      disposeComponents()
    }
    // Cancel drops the tracked set without applying anything, then disposes the components in the
    // same way.
    remoteSettingsSession.cancel.advise(lifetime) {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Lazy, so the spotlights manager is built only when the first content component is created.
    val spotlightsManager = lazy {
      BackendSpotlightsManager(project, listOf(group), remoteSettingsSession, lifetime, lifetime.coroutineScope)
    }

    // Called once for each configurable model the client adds, with a lifetime that ends when that
    // entry goes away.
    remoteSettingsSession.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
      val configurable = storage.getConfigurable(configurableId)
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
      }
      else {
        // Recorded before wiring, so a session-wide apply checks this configurable even if its own
        // apply signal never fires.
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
      }
    }

    // Trace entry written after the session is fully wired.
    LOG.trace(SessionStrings.decrypt(1392880890 - (-10824).toChar().code, -1392749820 + -(-8825).toChar().code,
                                     1742363891904L.toInt()))
    remoteSettingsSession
  }

  /**
   * The component is built once per model under the local client id and is reused for every
   * content holder the client sets later.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel,
                                    configurable: Configurable,
                                    configurableModelLifetime: Lifetime,
                                    spotlightsManager: Lazy<BackendSpotlightsManager>,
                                    dataContextPanel: JComponent) {
    val component = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, true)
    }

    // A ConfigurationException from apply is logged as a warning and shown to the user in a
    // dialog.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (ce: ConfigurationException) {
        LOG.warn(ce)
        showOnApplyExceptionMessage(ce, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }
    // The client asks, and the answer is written back to the model's isModified property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      configurableModel.isModified.set(isModified)
    }
    // Each non-null content holder gets a new transfer of the same component, bound to that
    // holder's lifetime.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { cModelLifetime, contentComponentModel ->
      createComponent(contentComponentModel, configurable, component, cModelLifetime, spotlightsManager.value, dataContextPanel)
    }
    // A top component is wired only when asTopComponentProvider returns a provider.
    configurable.asTopComponentProvider()?.let {
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { topComponentModelLifetime, topComponentModel ->
        createComponent(topComponentModel, it, topComponentModelLifetime)
      }
    }
  }

  /**
   * Logs the missing id as an error, and gives any non-null content holder a label with the
   * message in place of a component.
   */
  private fun showConfigurableNotFoundError(configurableId: String,
                                            configurableModel: ConfigurableModel,
                                            lifetime: Lifetime) {
    val errorMessage = SplitBackendBundle.message(
      decryptString(800575560 - 6353, -800575560 - -12606, 29039074458615L.toInt()), configurableId)
    LOG.error(errorMessage)
    configurableModel.contentComponent.advise(lifetime) {
      if (it != null) {
        it.content.set(BeControlConfigurableComponentContent(label(errorMessage)))
      }
    }
  }

  /**
   * A configurable without a component gets empty content. Otherwise its component gets a
   * spotlight painter and is transferred to the client.
   */
  private fun createComponent(contentHolder: ConfigurableComponent,
                              configurable: Configurable,
                              configurableComponent: JComponent?,
                              lifetime: Lifetime,
                              spotlightsManager: BackendSpotlightsManager,
                              dataContextPanel: JComponent) {
    if (configurableComponent == null) {
      contentHolder.content.set(EmptyConfigurableComponentContent())
    }
    else {
      spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

      val control = createDirectTransferComponent(lifetime, session, configurableComponent, dataContextPanel = dataContextPanel)
      // A mark is set only when the component's window ancestor is a JDialog; in any other case
      // nothing is marked.
      val window = SwingUtilities.getWindowAncestor(configurableComponent) as? JDialog

      window?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

      contentHolder.content.set(BeControlConfigurableComponentContent(control))
    }
  }

  /**
   * Each top component model gets a fresh controller. setLeftComponent transfers the given
   * component each time it is called, and null clears it.
   */
  private fun createComponent(topComponentModel: TopComponentModel,
                              topComponentProvider: Configurable.TopComponentProvider,
                              lifetime: Lifetime) {
    val controller = TopComponentControllerModel()
    topComponentModel.topComponentControllerModel.set(controller)

    val centerComponent = topComponentProvider.getCenterComponent(object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        controller.leftComponent.set(component?.let { createDirectTransferComponent(lifetime, session, it) })
      }

      override fun showProgress(start: Boolean) {
        controller.showProgress.set(start)
      }
    })

    val control = createDirectTransferComponent(lifetime, session, centerComponent)
    topComponentModel.topComponent.set(control)
  }

  /**
   * Invokes the static method that MethodLookup resolves from the two keys and casts the result to
   * Long. An InvocationTargetException is unwrapped so the underlying exception is thrown.
   */
  private fun currentTime(): Long {
    val arguments = MethodLookup.arguments()
    val method = MethodLookup.find(4045404935118617443L, 49136331536808L)
    try {
      return method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Works in two passes, first finding the modified configurables and then applying them, timing
   * each pass and logging the counts.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val lastQueryTime = currentTime()

    var modifiedCheckErrorsCount = 0
    var contradictionsCount = 0

    // A configurable whose isModified throws is counted, logged and left out of the apply pass.
    val changedConfigurables = probablyChangedConfigurables.mapNotNull {
      try {
        if (ClientId.withExplicitClientId(ClientId.localId) { it.isModified }) it else null
      }
      catch (throwable: Throwable) {
        modifiedCheckErrorsCount++
        LOG.error(throwable)
        null
      }
    }

    val afterCollectChangedTime = currentTime()

    // A ConfigurationException is shown to the user and not counted, while any other throwable
    // increases contradictionsCount.
    changedConfigurables.forEach {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { it.apply() }
      }
      catch (ce: ConfigurationException) {
        LOG.warn(ce)
        showOnApplyExceptionMessage(ce, it)
      }
      catch (e: Throwable) {
        contradictionsCount++
        LOG.error(e)
      }
    }

    val applyFinishTime = currentTime()

    val collectChangedConfigurablesTime = afterCollectChangedTime - lastQueryTime
    // This equals applyFinishTime minus afterCollectChangedTime. For example, readings of 1000,
    // 1040 and 1500 give 40 for collecting and 460 for applying.
    val applyChangedFinishTime = applyFinishTime - lastQueryTime - collectChangedConfigurablesTime

    val seed = 49136331536808L.toInt()
    val log = decryptString(1905626730 + (-22848).toChar().code, -1905626730 + -(-27989).toChar().code, seed) +
              collectChangedConfigurablesTime +
              decryptString(1905626730 + (-22847).toChar().code, -1905626730 + -(-12471).toChar().code, seed) +
              applyChangedFinishTime +
              decryptString(1905626730 + (-22846).toChar().code, 1905626730 + (-22813).toChar().code, seed) +
              probablyChangedConfigurables.size +
              decryptString(1905626730 + (-22845).toChar().code, -1905626730 + -(-24553).toChar().code, seed) +
              changedConfigurables.size +
              decryptString(1905626730 + (-22844).toChar().code, -1905626730 + -(-19381).toChar().code, seed) +
              contradictionsCount +
              decryptString(1905626730 + (-22843).toChar().code, 1905626730 + (-4152).toChar().code, seed) +
              contradictionsCount

    // The summary is logged as a warning with an extra prefix if either pass exceeds its limit,
    // and as a trace otherwise.
    if (collectChangedConfigurablesTime > 100 || applyChangedFinishTime > 1000) {
      LOG.warn(decryptString(1905626730 + (-22842).toChar().code, -1905626730 + -(-18430).toChar().code, seed) + log)
    }
    else {
      LOG.trace(log)
    }
  }

  /**
   * Builds an HTML message with a header line followed by the exception's HTML, then shows it as
   * an error dialog titled with ce.title.
   */
  private fun showOnApplyExceptionMessage(ce: ConfigurationException, configurable: UnnamedConfigurable) {
    val seed = 106796784922990L.toInt()
    val context = HtmlBuilder()
    // A Configurable gets a header that names it and supplies a project for the dialog; any other
    // UnnamedConfigurable gets a generic header and no project.
    val projectForTab = when (configurable) {
      is Configurable -> {
        context.append(SplitBackendBundle.message(
          decryptString(-1871810670 + -(-20069).toChar().code, -1871810670 + -(-22781).toChar().code, seed),
          configurable.displayName)).br()
        SettingsTreeView.prepareProject(null, configurable)
      }
      else -> {
        context.append(SplitBackendBundle.message(
          decryptString(-1871810670 + -(-20067).toChar().code, -1871810670 + -(-6530).toChar().code, seed))).br()
        null
      }
    }

    context.append(ce.messageHtml)

    // Falls back to the project of the session's first project session, or null when there is
    // none.
    val projectForDialog: Project? = projectForTab
                                     ?: session.projectSessions.firstOrNull()?.project

    Messages.showMessageDialog(
      projectForDialog,
      context.wrapWith(HtmlChunk.html()).toString(),
      ce.title,
      Messages.getErrorIcon()
    )
  }
}
