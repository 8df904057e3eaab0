/*
 * Backs a connection-configuration control-center tab with reactive properties: formatted ping
 * readouts, added ping delays, transport speed text, wire connection state, and duration settings
 * that are persisted through SplitConnectionSettingsService. Subclasses supply the ping sources,
 * the wire registry and the persisted widget state, and the base field initializers call these
 * abstract members during construction. The init block copies the saved state into the duration
 * properties and subscribes them so later edits flow back into that state. It also starts the UI
 * delay processor and pushes the enabled flag and the direct delay outward. Callers start the
 * proxy-state listener and the speed poller separately, each with a lifetime of their own
 * choosing.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.config.settings.store.SplitConnectionSettingsService
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.observable.ConnectingState
import com.intellij.platform.split.connection.registry.ClientWireRegistry
import com.intellij.platform.split.connection.widget.WireStatsPresentationUtil
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
    protected val lifetime: Lifetime,
    private val project: Project,
) {

    /**
     * Persisted widget state, read while the base class is being constructed, so an implementation
     * must return a ready object before any subclass fields are initialized.
     */
    abstract val componentState: ConnectionConfigurationWidgetState

    abstract fun getUiPings(project: Project): IPropertyView<Int>

    abstract fun getDirectPings(project: Project): IPropertyView<Int>

    abstract fun getWireStorage(): ClientWireRegistry

    /**
     * Seeded once from the service. After that it is kept in sync in both directions: local
     * changes are written back in init, and bus events arrive through subscribeOnProxyState.
     */
    private val enabledProperty: IProperty<Boolean> = Property(
        service<ConnectionConfigurationWidgetService>().isEnabled
    )

    /**
     * getDirectPings runs while the base class is being built, and each raw millisecond count is
     * turned into text by delayPresentation on the UI side.
     */
    private val pingsDirectProperty: IPropertyView<String> = getDirectPings(project).mapIntoUiProperty(lifetime) {
        delayPresentation(it)
    }

    private val pingUiProperty: IPropertyView<String> = getUiPings(project).mapIntoUiProperty(lifetime) {
        delayPresentation(it)
    }

    /**
     * Holds the transport-side value derived from the direct ping delay by toTransportDelay. The
     * init listener applies it to the current session, and the per-wire listeners below apply it
     * to wires that reconnect.
     */
    private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)

    /**
     * onUpdate forwards a new delay only when the entry converts to a Kotlin duration; entries
     * that cannot be converted are ignored.
     */
    private val delayPingDirectProperty = ConnectionPropertyFactory.createDurationProperty(
        lifetime,
        decryptString(-148371240 - -19864, 148371240 - 17223, 61516668228834L.toInt()),
        unit = DurationUnit.MILLISECONDS,
        onUpdate = { entry -> entry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) } }
    )
    private val delayPingUiProperty = ConnectionPropertyFactory.createDurationProperty(
        lifetime,
        decryptString(-148371240 - -19867, 148371240 - 7305, 61516668228834L.toInt()),
        unit = DurationUnit.MILLISECONDS,
        onUpdate = { entry -> entry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) } }
    )

    /**
     * Kept apart from the connection properties so that resetConfiguration still covers both ping
     * delays when a subclass overrides getConnectionConfigProperties.
     */
    private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(delayPingDirectProperty, delayPingUiProperty)

    private val transportSpeedStateProperty: IProperty<String> = Property("")

    /**
     * Computed once, at construction. If the current client has no registry entry, it logs an
     * error and returns a fixed ConnectingState text that never changes. Otherwise only the wires
     * registered at this moment receive connect listeners.
     */
    private val wireConnectionStateProperty: IPropertyView<String> = getWireStorage().let { wireStorage ->
        val clientId = ClientSessionsUtil.getCurrentSession(application).clientId
        val currentEntry = wireStorage.find(clientId)

        if (currentEntry == null) {
            logger.error(decryptString(-148371240 - -19866, 148371240 + 82, 61516668228834L.toInt()))
            Property(ConnectingState.toString())
        } else {
            wireStorage.getAll().forEach { entry ->
                entry.wire.connection.connected.advise(lifetime) {
                    if (!it) return@advise

                    if (!service<ConnectionConfigurationWidgetService>().isEnabled) {
                        return@advise
                    }

                    val transportInfo = entry.wire.connection.transportInfo ?: return@advise
                    val transportDelayHandle = transportInfo.delayHandle ?: return@advise

                    transportDelayHandle.setDelay(this@ConnectionConfigInternalWidgetModel.delayPingDirectOneSideProperty.value)
                }
            }

            currentEntry.wire.connection.connectionState.mapIntoUiProperty(lifetime) {
                it.toString()
            }
        }
    }

    /**
     * Although this is lazy, the _connectionConfigProperties initializer below reads it during
     * construction, so it is created together with the object.
     */
    private val connectionIdleTimeoutProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(lifetime, SplitConnectionSettingsService.connectionIdleTimeoutEntry(), onUpdate = {
            it.toKotlinDurationOrNull()?.let { duration -> SplitConnectionSettingsService.updateConnectionIdleTimeout(duration) }
        })
    }

    private val pingsIntervalProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(lifetime, SplitConnectionSettingsService.pingsIntervalEntry(), onUpdate = {
            it.toKotlinDurationOrNull()?.let { duration -> SplitConnectionSettingsService.updatePingsInterval(duration) }
        })
    }

    private val transportLifetimeTerminationDelayProperty by lazy {
        ConnectionPropertyFactory.createDurationProperty(lifetime, SplitConnectionSettingsService.transportLifetimeTerminationDelayEntry(), onUpdate = {
            it.toKotlinDurationOrNull()?.let { duration -> SplitConnectionSettingsService.updateTransportLifetimeTerminationDelay(duration) }
        })
    }

    private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
        connectionIdleTimeoutProperty,
        pingsIntervalProperty,
        transportLifetimeTerminationDelayProperty
    )

    /**
     * Runs on the lifetime's coroutine scope, so the processor stops when the model's lifetime
     * ends.
     */
    private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)
    /**
     * Saved values are copied into the properties before the change subscriptions exist, so
     * copying them in does not write the same values straight back into componentState.
     */
    init {
        applyValuesFromState()
        subscribeStateOnPropertiesChange()
        uiThreadDelayProcessor.launchUiDelaysProcessor()

        enabledProperty.adviseNotNull(lifetime) {
            service<ConnectionConfigurationWidgetService>().isEnabled = it
        }

        // Targets only the current client session. If that session is missing, the change is
        // logged and dropped, and the per-wire connect listeners apply the value on the next
        // reconnect.
        delayPingDirectOneSideProperty.advise(lifetime) {
            val transportInfo = getWireStorage().findSession(ClientSessionsUtil.getCurrentSession(application).clientId)
            if (transportInfo == null) {
                logger.info(decryptString(99351060 + (-28082).toChar().code, 99351060 + (-26680).toChar().code, 107988462112493L.toInt()))
                return@advise
            }

            if (!service<ConnectionConfigurationWidgetService>().isEnabled) return@advise

            transportInfo.delayHandle.setDelay(it)
        }
    }

    /**
     * The listener lives for the lifetime passed in, which may differ from the model's lifetime,
     * and each call registers one more listener.
     */
    fun subscribeOnProxyState(lifetime: Lifetime) {
        application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
            private val traceMessagePrefix = decodeChunk("", 83, intArrayOf(53, 42, 37, 20, 114, 90, 104))

            override fun onStateChanged(state: Boolean) {
                if (logger.isTraceEnabled) logger.trace("${traceMessagePrefix}${state}")
                enabledProperty.set(state)
            }
        })
    }

    /**
     * Polls the registered wires every 500 ms and posts the text update as a UI child job, so the
     * background loop never waits on the UI thread. The loop ends when its coroutine stops being
     * active, and each call starts a separate loop.
     */
    fun startWireStatsUpdater(lifetime: Lifetime) {
        lifetime.launchNonUrgentBackground {
            while (isActive) {
                launchChildOnUi {
                    transportSpeedStateProperty.set(
                        WireStatsPresentationUtil.getWireStatsPresentableText(
                            WireStatsRegistryService.getInstance().getRegisteredWires()
                        )
                    )
                }

                @Suppress("MagicNumber") val updateSpeedTimerIntervalMs = 500L
                delay(updateSpeedTimerIntervalMs)
            }
        }
    }

    companion object {
        /**
         * Seven keys that decodeChunk cycles through by character position (index % 7).
         */
        private val tableChunkKeys = intArrayOf(79, 116, 30, 82, 48, 98, 89)

        /**
         * Indexed by the low byte of an entry's first character, giving the shift that
         * decryptString subtracts from both of its starting keys.
         */
        private val stringKeyShifts = intArrayOf(
            91, 15, 78, 163, 122, 178, 151, 237, 233, 36, 161, 160, 131, 231, 128, 138,
            5, 74, 148, 218, 203, 139, 104, 144, 118, 133, 18, 226, 21, 32, 196, 12,
            41, 143, 241, 183, 186, 225, 58, 35, 19, 72, 42, 251, 46, 60, 236, 125,
            114, 180, 115, 255, 158, 14, 210, 63, 33, 68, 51, 165, 179, 101, 149, 230,
            224, 67, 207, 81, 170, 200, 213, 31, 177, 50, 6, 136, 145, 8, 107, 187,
            147, 116, 57, 140, 79, 164, 185, 129, 171, 56, 250, 69, 243, 93, 254, 212,
            4, 227, 246, 249, 235, 245, 197, 253, 120, 208, 62, 76, 134, 94, 184, 39,
            53, 34, 99, 16, 239, 238, 173, 28, 162, 119, 43, 26, 211, 167, 48, 38,
            132, 27, 24, 223, 142, 127, 135, 3, 105, 244, 75, 84, 126, 141, 221, 98,
            37, 217, 17, 159, 23, 220, 73, 181, 10, 168, 214, 89, 205, 155, 112, 242,
            30, 150, 192, 44, 100, 70, 106, 252, 113, 202, 25, 29, 188, 77, 83, 45,
            108, 228, 61, 222, 66, 176, 97, 49, 215, 191, 86, 65, 1, 123, 87, 204,
            190, 240, 109, 130, 82, 175, 54, 96, 47, 88, 2, 248, 103, 102, 247, 22,
            229, 85, 232, 154, 152, 234, 199, 174, 146, 172, 156, 195, 80, 209, 59, 166,
            219, 216, 157, 193, 189, 11, 198, 169, 95, 92, 206, 71, 64, 117, 13, 7,
            121, 111, 90, 0, 124, 194, 52, 182, 40, 201, 9, 110, 20, 137, 153, 55
        )

        /**
         * Both arrays share slot numbers: encodedStrings holds the raw entries and decodedStrings
         * caches each result after its first use.
         */
        private val encodedStrings = arrayOfNulls<String>(27)
        private val decodedStrings = arrayOfNulls<String>(27)

        /**
         * The second pass continues at the index returned by the first, so the two blobs fill
         * consecutive slots. This runs when the companion is initialized, before any instance
         * initializer reads the table.
         */
        init {
            val count = readEncodedChunks("", 8, 56, 0)
            readEncodedChunks("", 13, 73, count)
        }

        private val logger = Logger.getInstance(Companion::class.java)

        /**
         * Drops the two sub-millisecond units and keeps the remaining DurationUnit entries in
         * their declared order.
         */
        val durationUnitValues: List<DurationUnit> =
            DurationUnit.entries.filter { it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS }

        // Each chunk after the first is prefixed by a char holding its length.
        private fun readEncodedChunks(blob: String, firstLength: Int, key: Int, startIndex: Int): Int {
            // position starts at -1 and is incremented before each read, which steps over the
            // length char. With firstLength 8, the first chunk is [0,8), its length char sits at
            // 8, and the next chunk starts at 9. The return value is the next free slot.
            var index = startIndex
            var position = -1
            var length = firstLength
            while (true) {
                position++
                encodedStrings[index++] = decodeChunk(blob.substring(position, position + length), key, tableChunkKeys)
                position += length
                if (position >= blob.length) return index
                length = blob[position].code
            }
        }

        private fun decodeChunk(chunk: String, key: Int, chunkKeys: IntArray): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                // Each char is XORed with the call's key combined with the positional key, so the
                // same call with the same inputs restores the original text.
                chars[index] = (chars[index].code xor (key xor chunkKeys[index % 7])).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        // Decodes a string table entry once and caches the result.
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // Folds the three arguments into a 16-bit slot that indexes both arrays, so the
            // caller's values must land inside the 27 slots.
            val slot = (index xor key xor 0x297) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            val shift = stringKeyShifts[chars[0].code and 0xff]
            val mixed = seed xor key
            // Two independent keys are used: the low byte of mixed for even positions and the next
            // byte for odd ones. Each has the shift subtracted and is wrapped into 0..255; for
            // example, 10 - 20 = -10 becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by 3 and mixes in the decoded char, so every
                    // char depends on the earlier decoded chars of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // Caching means each slot is decoded at most once, and later calls return the interned
            // string.
            decodedStrings[slot] = decoded
            return decoded
        }
    }

    /**
     * Resets only the properties that are not at their default. The set covers both ping delays
     * plus whatever getConnectionConfigProperties returns, so an override also widens what gets
     * reset.
     */
    open fun resetConfiguration() {
        getAllConfigProperties().forEach { property ->
            when (property.isDefault()) {
                true -> return@forEach
                false -> property.reset()
            }
        }
    }

    /**
     * Each getter returns the live object. Setting enabledProperty from outside is written back to
     * the service by the init listener.
     */
    fun getEnabledProperty(): IProperty<Boolean> = enabledProperty
    fun getPingsDirectProperty(): IPropertyView<String> = pingsDirectProperty
    fun getPingUiProperty(): IPropertyView<String> = pingUiProperty
    fun getDelayPingDirectProperty(): ConnectionConfigDurationProperty = delayPingDirectProperty
    fun getDelayPingUiProperty(): ConnectionConfigDurationProperty = delayPingUiProperty
    fun getTransportSpeedStateProperty(): IProperty<String> = transportSpeedStateProperty
    fun getWireConnectionStateProperty(): IPropertyView<String> = wireConnectionStateProperty

    open fun getConnectionConfigProperties(): Array<ConnectionConfigProperty<*>> = _connectionConfigProperties

    /**
     * Builds a new array on every call, which picks up overrides of getConnectionConfigProperties.
     */
    private fun getAllConfigProperties() = _pingDelayProperties + getConnectionConfigProperties()

    private fun subscribeStateOnPropertiesChange() {
        delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
        delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
        connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
        pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
        transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
    }

    private fun applyValuesFromState() {
        delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
        delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
        connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
        pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
        transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
    }

    private fun onDirectPingDelayChanged(time: Duration) {
        delayPingDirectOneSideProperty.set(time.toTransportDelay())
    }

    private fun onUiPingDelayChanged(time: Duration) {
        uiThreadDelayProcessor.setDelay(time)
    }

    /**
     * Values of 1000 and above are passed to a format pattern as seconds and padded to five chars;
     * for example, 1500 is passed as 1.5. Smaller values are shown as the raw number padded to
     * four chars, so 42 becomes "  42".
     */
    private fun delayPresentation(value: Int) = when (value >= 1000) {
        true -> "${decryptString(1515431340 - (-26599).toChar().code, -1515431340 - -10831, 105000580878095L.toInt()).format(value / 1000.0).padStart(5)}${decryptString(1515431340 - (-26601).toChar().code, -1515431340 - -29087, 105000580878095L.toInt())}"
        false -> "${value.toString().padStart(4)}${decryptString(1515431340 - (-26598).toChar().code, -1515431340 - -27664, 105000580878095L.toInt())}"
    }

    protected fun ConnectionConfigDurationProperty.applyStateProperty(
        property: ConnectionConfigDurationStateProperty
    ) {
        // The state's number is stored as text, matching the text-based value that
        // updateStatePropertyOnChange parses back.
        value.set(property.value.toString())
        unit.set(property.unit)
    }

    protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
        lifetime: Lifetime,
        stateProperty: ConnectionConfigDurationStateProperty
    ) {
        // Text that does not parse as a Long is saved as 0 instead of failing the update.
        subscribeOnChange(lifetime) { durationEntry ->
            stateProperty.value = durationEntry.value.toLongOrNull() ?: 0
            stateProperty.unit = durationEntry.unit
        }
    }
}
