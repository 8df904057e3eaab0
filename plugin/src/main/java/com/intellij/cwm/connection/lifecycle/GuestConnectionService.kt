/*
 * Tracks one guest's connection to a shared project and reports when it connects and disconnects,
 * both to usage statistics and to a join-link notification handler. startSession stores the
 * session id, connection, transport and handler in fields. It then starts an IO coroutine that
 * records the connect time, notifies the handler through handleConnect and logs the connect
 * statistic. syncFollowState later reads those fields to work out the session length, then starts
 * a background job that logs the disconnect statistic and notifies the handler through
 * handleDisconnect. The companion keeps the log messages as an encoded table, decodes each one on
 * first use and caches it.
 */
package com.intellij.cwm.connection.lifecycle

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connection.lifecycle.ProjectConnectionHost
import com.intellij.cwm.connection.lifecycle.join.NotifyingJoinLinkData
import com.intellij.cwm.connection.notification.JoinLinkNotificationHandler
import com.intellij.cwm.connection.notification.getClientMoniker
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.y.E.N
import com.intellij.platform.split.connection.y.H
import com.intellij.platform.split.connection.y.J
import com.intellij.platform.split.connection.y.b.y.y
import com.jetbrains.codeWithMe.b.m
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.y.k

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused")
class GuestConnectionService(private val session: ClientProjectSession, private val scope: CoroutineScope) : LifetimedService() {
  /**
   * Set only by startSession. handleDisconnect reads it again later to find the disconnecting
   * user's subject.
   */
  private var connection: H? = null
  /**
   * Public and mutable. Both handleDisconnect and reportGuestConnected read it, and
   * reportGuestConnected force-unwraps it.
   */
  var transport: y? = null
  /**
   * Captured once at startSession. If it is still null at disconnect time, syncFollowState logs an
   * error and reports nothing.
   */
  private var sessionId: String? = null
  /**
   * Null when the join link data is not a NotifyingJoinLinkData. In that case both retry paths
   * return without notifying anyone.
   */
  private var handler: JoinLinkNotificationHandler? = null
  /**
   * Starts at construction time and is reset inside the connect coroutine. As a result, the
   * reported session length counts from when that coroutine ran.
   */
  private var connectedAtMillis: Long = System.currentTimeMillis()

  fun startSession() {
    val projectConnectionService = ProjectConnectionHost.getInstance(session.project).connectionManager
    // The `as k` cast also smart-casts projectConnectionService, which is why it can be passed to
    // handleConnect below. The cast throws if the manager is some other type.
    val connectionManager = (projectConnectionService as k).y().b(session.clientId)

    val backendJoinLinkManager = BackendJoinLinkManager.getInstance(session.project)

    // The id is read once here. Later changes to currentSessionId do not affect the disconnect
    // report, which uses this copy.
    sessionId = backendJoinLinkManager.currentSessionId
    connection = connectionManager.y().y()
    transport = connection?.y()
    // Reaches through the join link data's notifier to find the handler. Any null link in that
    // chain leaves the handler null.
    handler = (backendJoinLinkManager.joinLinkData as? NotifyingJoinLinkData)?.notifier?.handler

    // A missing handler only logs an error outside source runs and integration tests. The session
    // still starts either way.
    if (handler == null) {
      val isInIntegrationTest = PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()
      if (!isInIntegrationTest) {
        LOG.error(decodeString(-890698796, 890697377, 135956299063680L.toInt()))
      }
    }

    // Connect reporting happens off the calling thread. handleConnect and reportGuestConnected run
    // one after the other, and both catch their own failures.
    scope.launch(Dispatchers.IO) {
      connectedAtMillis = System.currentTimeMillis()
      handleConnect(projectConnectionService)
      reportGuestConnected()
    }
  }

  fun syncFollowState() {
    val projectConnectionService = ProjectConnectionHost.getInstance(session.project).connectionManager
    // Throws NullPointerException if startSession has not stored a connection.
    val connection = connection!!
    // The label chosen here depends on whether the connection's current value is a J. It is passed
    // to handleDisconnect as the disconnect reason.
    val transportType = if (connection.y().value is J) {
      decodeString(2058289265, -2058310075, 112525906485796L.toInt())
    }
    else {
      decodeString(2058289270, -2058290310, 112525906485796L.toInt())
    }
    // For example, a guest connected for 150000 ms gives 150000 here. reportGuestDisconnected
    // later turns that into 2 whole minutes.
    val sessionDurationInMillis = System.currentTimeMillis() - connectedAtMillis
    val currentGuests = session.project.service<GuestStatisticsService>().guestsCount

    val guestUser = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    val backendSessionId = this.sessionId
    // Duration, guest count and user are already computed above, but all of them are dropped if
    // there is no session id.
    if (backendSessionId == null) {
      LOG.error(decodeString(2058289271, -2058300550, 112525906485796L.toInt()))
      return
    }

    // The statistic is logged before the handler is notified. Each step catches its own
    // exceptions, so a failure in the first does not stop the second.
    scope.launchChildBackground {
      reportGuestDisconnected(sessionDurationInMillis, currentGuests, guestUser, backendSessionId)
      handleDisconnect(projectConnectionService as k, sessionDurationInMillis, transportType)
    }
  }

  /**
   * Looks up the client's connection from the manager again instead of using the stored fields.
   * The notified transport is therefore whatever the manager holds when the coroutine runs.
   */
  private suspend fun handleConnect(connectionManager: k) {
    try {
      val clientConnection = connectionManager.y().b(session.clientId)
      val connection = clientConnection.y().y()
      val transport = connection.y()

      // With no transport there is no connection info or transport type to send, so the method
      // logs and stops.
      if (transport == null) {
        LOG.error(decodeString(-1417953901, -1417967581, 26133458034636L.toInt()))
        return
      }

      // The user subject and moniker are only available when the connection is an N whose nested
      // value is an m. Otherwise both stay null and are sent as null.
      val connectedUserSubject = (connection as? N)?.y()?.b() as? m
      val connectedClientMoniker = connectedUserSubject?.let { subject ->
        getClientMoniker(subject)
      }
      val userSubject = connectedUserSubject?.R()
      val connectionInfo = connectionManager.y(transport)
      val transportType = transport.y()
      val clientAnonymizedInstallId = connectionInfo.E()

      // Sends the transport type, the anonymized install id from the connection info, and the
      // optional moniker and subject to the handler, with retries.
      retryConnected(
        transportType,
        clientAnonymizedInstallId,
        connectedClientMoniker,
        userSubject
      )
    }
    catch (ex: Throwable) {
      // Any failure here, including one from the retried notification, is logged as a warning and
      // does not reach the coroutine.
      LOG.warn(decodeString(-1417953904, -1417962070, 26133458034636L.toInt()) + ex.message, ex)
    }
  }

  /**
   * disconnectReason is the label computed in syncFollowState. It is not derived from the
   * transport.
   */
  private suspend fun handleDisconnect(connectionManager: k, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      // Uses the transport and connection stored by startSession. The handler is therefore told
      // about the guest as it was when the session started.
      val transport = transport

      if (transport == null) {
        LOG.error(decodeString(1116781003, 1116778542, 44939359591323L.toInt()))
        return
      }

      // Same extraction as in handleConnect, but applied to the stored connection field.
      val disconnectedUserSubject = (connection as? N)?.y()?.b() as? m
      val disconnectedClientMoniker = disconnectedUserSubject?.let { subject -> getClientMoniker(subject) }
      val disconnectedUserId = disconnectedUserSubject?.R()
      val connectionInfo = connectionManager.y(transport)
      val transportType = transport.y()
      val clientAnonymizedInstallId = connectionInfo.E()

      retryDisconnected(
        transportType,
        clientAnonymizedInstallId,
        clientConnectionDurationInMillis,
        disconnectedClientMoniker,
        disconnectReason,
        disconnectedUserId
      )
    }
    catch (ex: Throwable) {
      LOG.warn(decodeString(1116781002, 1116787989, 44939359591323L.toInt()) + ex.message, ex)
    }
  }

  /**
   * Collects the guest count, the permission model and the transport type, and logs them as the
   * connect statistic. Any exception, including the two force-unwraps below, becomes a warning.
   */
  private fun reportGuestConnected() {
    try {
      // Counts the project's current GUEST sessions, so this guest is included if its session is
      // already registered.
      val currentGuests = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
      val permissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
      // Reads the live session id instead of the copy stored in sessionId.
      val backendSessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        backendSessionId,
        session.clientId,
        currentGuests,
        permissionModel.toStatisticsData(),
        transport!!.y(),
        AppMode.isRemoteDevHost()
      )
    }
    catch (ex: Throwable) {
      LOG.warn(decodeString(1471088875, -1471097776, 105739270957745L.toInt()) + ex.message, ex)
    }
  }

  /**
   * The guest count comes from GuestStatisticsService, and the user's client id is rebuilt from
   * the user model instead of using session.clientId.
   */
  private fun reportGuestDisconnected(
    clientConnectionDurationInMillis: Long,
    currentGuests: Int,
    user: RdUserModel,
    backendSessionId: String
  ) {
    try {
      // Integer division truncates. For example, 119999 ms gives 119 s and then 1 minute, and any
      // duration under 60000 ms reports 0.
      val connectionDurationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        backendSessionId,
        ClientId(user.userId.clientIdValue),
        currentGuests,
        connectionDurationInMinutes
      )
    }
    catch (ex: Throwable) {
      LOG.warn(decodeString(708650010, -708660202, 133866249324097L.toInt()) + ex.message, ex)
    }
  }

  /**
   * The nullable moniker and subject are passed through unchanged, and the handler receives them
   * as null when they are missing.
   */
  private suspend fun retryConnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // The handler is checked before retrying, which is why notifyConnected can force-unwrap it
    // safely inside the retry block.
    if (handler == null) {
      val isInIntegrationTest = PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()
      if (!isInIntegrationTest) {
        LOG.error(decodeString(-718602520, -718613947, 118510313987248L.toInt()))
      }
      return
    }

    // The whole notifyConnected call is the unit that is retried. If it still fails after the
    // final attempt, the exception reaches handleConnect's catch.
    withExponentialRetry(2.0, 3) {
      notifyConnected(
        this,
        transportType,
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject
      )
    }
  }

  /**
   * The argument order differs from notifyDisconnected's: that call takes duration and reason
   * before the install id. Keep the names aligned when editing.
   */
  private suspend fun retryDisconnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?
  ) {
    if (handler == null) {
      val isInIntegrationTest = PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()
      if (!isInIntegrationTest) {
        LOG.error(decodeString(-1420826226, -1420852086, 89595891928023L.toInt()))
      }
      return
    }
    // Same retry wrapping as the connect path. This block passes the service itself so the
    // companion can read its handler.
    withExponentialRetry(2.0, 3) {
      notifyDisconnected(
        this,
        transportType,
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }

  companion object {
    // Strings are kept encoded and decoded on first use.
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Holds 17 slots, matching the size of the unpacked table. decodeString fills each slot at
     * most once and then reuses it.
     */
    private val decodedStrings = arrayOfNulls<String>(17)
    private val LOG = logger<GuestConnectionService>()

    /**
     * Splits each encoded blob into length-prefixed chunks. It XORs every chunk with the blob's
     * key, so the result is stored in order in a 17-entry array.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      var length = "".length
      // The first chunk's length is fixed here. Every later chunk's length is read from the
      // character that comes just before it.
      var chunkLength = 14
      var position = -1
      var blobKey = 102
      var lastBlob = false
      // Each pass takes one chunk, decodes it, stores it and then moves position past it to that
      // chunk's length prefix.
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask cycles every 7 characters. Each character is XORed with the blob key XORed
          // with its mask, so the same character decodes differently depending on its position.
          val mask = when (index % 7) {
            0 -> 94
            1 -> 56
            2 -> 6
            3 -> 118
            4 -> 106
            5 -> 21
            else -> 104
          }
          chars[index] = (chars[index].code xor (blobKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // While more characters remain in the current blob, the next prefix sets the following
        // chunk's length.
        if (position < length) {
          chunkLength = blob[position].code
          continue
        }
        // The loop ends only after the second blob is used up. The lastBlob flag stops a third
        // pass.
        if (lastBlob) {
          break
        }
        // Switches to the second blob with its own key and fixed first chunk length, then resets
        // position so the next increment starts at zero.
        blob = ""
        length = "".length
        chunkLength = 'G'.code
        position = -1
        blobKey = 52
        lastBlob = true
      }
      return strings
    }

    /**
     * Returns the cached string for the slot, decoding it on first request. Both keys are derived
     * from seed and key, so callers must pass the exact triple that belongs to each slot.
     */
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Combines the three arguments into a cache index. The mask keeps the index within 16 bits,
      // but only the 17 real slots are valid.
      val slot = (index xor key xor 0x2256) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks a shift from a 256-entry table. Every
        // byte value maps to a shift, and the else branch covers 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 80
          1 -> 218
          2 -> 220
          3 -> 202
          4 -> 124
          5 -> 239
          6 -> 161
          7 -> 126
          8 -> 173
          9 -> 27
          10 -> 40
          11 -> 17
          12 -> 20
          13 -> 167
          14 -> 41
          15 -> 138
          16 -> 146
          17 -> 48
          18 -> 130
          19 -> 249
          20 -> 185
          21 -> 237
          22 -> 182
          23 -> 232
          24 -> 235
          25 -> 122
          26 -> 184
          27 -> 204
          28 -> 63
          29 -> 242
          30 -> 197
          31 -> 69
          32 -> 83
          33 -> 72
          34 -> 225
          35 -> 113
          36 -> 87
          37 -> 207
          38 -> 34
          39 -> 8
          40 -> 12
          41 -> 105
          42 -> 103
          43 -> 114
          44 -> 24
          45 -> 233
          46 -> 195
          47 -> 42
          48 -> 97
          49 -> 211
          50 -> 37
          51 -> 175
          52 -> 5
          53 -> 131
          54 -> 61
          55 -> 186
          56 -> 147
          57 -> 139
          58 -> 180
          59 -> 244
          60 -> 223
          61 -> 21
          62 -> 106
          63 -> 251
          64 -> 88
          65 -> 13
          66 -> 118
          67 -> 30
          68 -> 210
          69 -> 11
          70 -> 198
          71 -> 92
          72 -> 157
          73 -> 54
          74 -> 144
          75 -> 45
          76 -> 187
          77 -> 137
          78 -> 1
          79 -> 22
          80 -> 93
          81 -> 199
          82 -> 143
          83 -> 81
          84 -> 168
          85 -> 133
          86 -> 117
          87 -> 75
          88 -> 165
          89 -> 44
          90 -> 169
          91 -> 10
          92 -> 56
          93 -> 65
          94 -> 206
          95 -> 127
          96 -> 135
          97 -> 181
          98 -> 50
          99 -> 89
          100 -> 170
          101 -> 216
          102 -> 36
          103 -> 104
          104 -> 145
          105 -> 101
          106 -> 4
          107 -> 23
          108 -> 39
          109 -> 95
          110 -> 215
          111 -> 60
          112 -> 67
          113 -> 201
          114 -> 29
          115 -> 200
          116 -> 116
          117 -> 96
          118 -> 142
          119 -> 125
          120 -> 98
          121 -> 28
          122 -> 179
          123 -> 194
          124 -> 33
          125 -> 134
          126 -> 76
          127 -> 55
          128 -> 16
          129 -> 52
          130 -> 222
          131 -> 219
          132 -> 66
          133 -> 254
          134 -> 68
          135 -> 6
          136 -> 77
          137 -> 205
          138 -> 214
          139 -> 90
          140 -> 243
          141 -> 250
          142 -> 224
          143 -> 74
          144 -> 73
          145 -> 49
          146 -> 241
          147 -> 164
          148 -> 110
          149 -> 79
          150 -> 246
          151 -> 227
          152 -> 190
          153 -> 26
          154 -> 150
          155 -> 128
          156 -> 160
          157 -> 253
          158 -> 99
          159 -> 38
          160 -> 0
          161 -> 86
          162 -> 152
          163 -> 252
          164 -> 123
          165 -> 238
          166 -> 9
          167 -> 107
          168 -> 208
          169 -> 132
          170 -> 178
          171 -> 189
          172 -> 231
          173 -> 228
          174 -> 70
          175 -> 155
          176 -> 94
          177 -> 91
          178 -> 154
          179 -> 25
          180 -> 62
          181 -> 7
          182 -> 203
          183 -> 162
          184 -> 71
          185 -> 102
          186 -> 32
          187 -> 248
          188 -> 47
          189 -> 151
          190 -> 129
          191 -> 193
          192 -> 15
          193 -> 53
          194 -> 213
          195 -> 19
          196 -> 149
          197 -> 255
          198 -> 176
          199 -> 140
          200 -> 46
          201 -> 236
          202 -> 212
          203 -> 141
          204 -> 3
          205 -> 120
          206 -> 191
          207 -> 59
          208 -> 209
          209 -> 64
          210 -> 247
          211 -> 192
          212 -> 51
          213 -> 31
          214 -> 58
          215 -> 85
          216 -> 148
          217 -> 183
          218 -> 84
          219 -> 188
          220 -> 18
          221 -> 230
          222 -> 78
          223 -> 153
          224 -> 159
          225 -> 196
          226 -> 14
          227 -> 234
          228 -> 240
          229 -> 57
          230 -> 112
          231 -> 166
          232 -> 158
          233 -> 163
          234 -> 136
          235 -> 174
          236 -> 2
          237 -> 172
          238 -> 109
          239 -> 245
          240 -> 121
          241 -> 115
          242 -> 43
          243 -> 156
          244 -> 229
          245 -> 119
          246 -> 221
          247 -> 111
          248 -> 108
          249 -> 217
          250 -> 35
          251 -> 100
          252 -> 177
          253 -> 171
          254 -> 226
          else -> 82
        }
        // The low byte of seed xor key seeds the key for even positions, and the next byte seeds
        // the key for odd positions.
        val mixed = seed xor key
        // Subtracting the shift can go below zero, so 256 is added back. For example, a low byte
        // of 10 with shift 30 gives 10 - 30 + 256 = 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own key. Changing a single character therefore
        // changes every later character of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the just-decoded character. For
            // example, key 1 becomes 0 | 32, which is 32, before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Stores an interned copy, so repeated lookups of the same slot return the same String
        // instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * The handler receives the transport type as its enum constant name.
     */
    private fun notificationTransport(type: TransportType): String = type.name

    /**
     * Called only from retryConnected after the handler has been checked, so the force-unwrap
     * below holds for as long as startSession is not run again in between.
     */
    private fun notifyConnected(
      service: GuestConnectionService,
      transportType: TransportType,
      clientAnonymizedInstallId: String,
      connectedClientMoniker: String?,
      connectedUserSubject: String?
    ) {
      val handler = service.handler!!
      handler.onGuestConnected(
        notificationTransport(transportType),
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject
      )
    }

    /**
     * Forwards the disconnect details in the handler's parameter order, which puts duration and
     * reason before the install id.
     */
    private fun notifyDisconnected(
      service: GuestConnectionService,
      transportType: TransportType,
      clientConnectionDurationInMillis: Long,
      disconnectReason: String,
      clientAnonymizedInstallId: String,
      disconnectedClientMoniker: String?,
      disconnectedUserSubject: String?
    ) {
      // Relies on the null check in retryDisconnected. The handler is read from the service at
      // call time, not captured.
      val handler = service.handler!!
      handler.onGuestDisconnected(
        notificationTransport(transportType),
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }
}
