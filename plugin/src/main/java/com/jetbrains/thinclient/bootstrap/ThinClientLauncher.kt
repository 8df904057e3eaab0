/*
 * Connects a thin client to a remote session and, when that session requires a license, keeps a
 * licensing object alive for as long as the caller's action runs. connect either runs the action
 * directly or goes through connectLicensed, which resolves the product descriptor, turns the
 * backend's plugin list into Endpoint objects and registers the session with RemoteProxyService
 * inside a Lifetime bracket whose closing half undoes that registration. The licensing factory
 * builds a RemoteSession or an EapFeedbackTracker and wires callbacks that can force a disconnect
 * or push licensing facade JSON to the host over the RD protocol. Log text comes from a table that
 * decodeString decodes lazily.
 */
package com.jetbrains.thinclient.bootstrap

import com.intellij.ide.licensing.ProductDescriptor
import com.intellij.ide.licensing.Endpoint
import com.intellij.ide.pluginsync.R.EapFeedbackTracker
import com.intellij.ide.pluginsync.R.RemoteProxyService
import com.intellij.ide.pluginsync.R.RemoteSession
import com.intellij.ide.pluginsync.R.RuntimeFlags
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.model.CertificateExtension
import com.jetbrains.thinclient.bootstrap.ConnectionInfo
import com.intellij.ui.LicensingFacade
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.thinclient.bootstrap.errors.UnsupportedProductException
import com.jetbrains.thinclient.bootstrap.fls.FlsUrlResolver
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.coroutineContext

object ThinClientLauncher {
    // Encoded string table; entries are decoded on first use and cached
    private val STRING_MASK = intArrayOf(43, 8, 116, 77, 10, 111, 93)
    private val STRING_SHIFTS = intArrayOf(
        184, 91, 202, 74, 3, 185, 24, 65, 85, 22, 105, 104, 233, 186, 110, 36,
        175, 84, 194, 227, 48, 229, 128, 138, 43, 142, 226, 235, 7, 119, 161, 137,
        121, 102, 14, 76, 170, 127, 228, 124, 176, 205, 77, 206, 243, 222, 193, 120,
        67, 188, 146, 178, 35, 47, 32, 230, 125, 83, 26, 69, 97, 103, 88, 4,
        123, 237, 245, 92, 28, 99, 247, 0, 13, 242, 207, 249, 45, 15, 236, 248,
        64, 40, 81, 196, 169, 82, 133, 131, 129, 18, 132, 134, 201, 252, 174, 144,
        164, 54, 250, 140, 8, 172, 167, 220, 211, 95, 107, 59, 5, 232, 126, 216,
        75, 158, 79, 190, 2, 215, 198, 182, 27, 139, 58, 68, 11, 180, 168, 223,
        42, 56, 130, 159, 117, 171, 221, 78, 234, 152, 44, 231, 98, 71, 94, 60,
        51, 111, 61, 118, 86, 115, 30, 212, 160, 255, 154, 224, 109, 155, 203, 66,
        19, 208, 63, 72, 177, 93, 191, 23, 116, 57, 113, 33, 251, 219, 253, 241,
        143, 20, 150, 46, 162, 41, 52, 238, 157, 225, 153, 141, 199, 149, 100, 29,
        244, 101, 38, 31, 62, 239, 37, 151, 254, 179, 183, 12, 200, 246, 122, 53,
        217, 214, 165, 166, 90, 204, 187, 148, 70, 6, 10, 50, 96, 21, 189, 192,
        49, 173, 197, 34, 114, 80, 210, 106, 16, 156, 181, 147, 135, 195, 25, 112,
        1, 55, 163, 73, 89, 240, 108, 145, 213, 17, 209, 218, 87, 39, 9, 136
    )
    private val encodedStrings: List<String> = unpackStrings("", 47, 23) + unpackStrings("", 11, 18)
    /**
     * One cache slot per string index, so any index computed by decodeString must be below 12.
     */
    private val decodedStrings = arrayOfNulls<String>(12)

    private val logger = logger<ThinClientLauncher>()

    /**
     * Because the return type is Nothing, this only ends by throwing, usually cancellation;
     * sessions without a license requirement just run the action in a child scope of the caller.
     */
    suspend fun connect(
        clientConnection: ClientConnection,
        action: suspend CoroutineScope.() -> Nothing
    ): Nothing {
        if (clientConnection.session.requiresLicense) {
            connectLicensed(clientConnection, action)
        } else {
            coroutineScope { action() }
        }
    }

    private suspend fun connectLicensed(
        clientConnection: ClientConnection,
        action: suspend CoroutineScope.() -> Nothing
    ): Nothing {
        val session = clientConnection.session
        val connectionInfo = clientConnection.connectionInfo
        // An unknown product code fails here, before any plugin loading or proxy registration, so
        // there is nothing to undo.
        val productDescriptor = ProductDescriptor.find(connectionInfo.productCode)
            ?: throw UnsupportedProductException(connectionInfo)
        val protocol = clientConnection.protocol
        val backendPlugins = loadPlugins(protocol, connectionInfo)
        val proxyService = RemoteProxyService.getInstance()
        // The session id is read now so the teardown lambda disconnects the same id that was
        // registered.
        val sessionId = clientConnection.session.sessionId
        val sessionKey = RemoteProxyService.SESSION_ID_KEY
        // The lifetime ends when this block exits, including by cancellation, and that runs the
        // second lambda passed to bracketOrThrow.
        Lifetime.using { lifetime ->
            val licensing = lifetime.bracketOrThrow(
                {
                    logger.run {
                        if (isDebugEnabled) debug(decodeString(1741993322, 1741989936, 15172377459366L.toInt()))
                    }
                    // Setup publishes the session id before connecting the proxy; teardown
                    // disconnects first and then removes it, in reverse order.
                    application.putUserData(sessionKey, clientConnection.session.sessionId)
                    // The factory ignores its argument; each call reads the client certificate and
                    // resolves the FLS URL from the extension with the FLS_URL OID.
                    val licensingFactory: (String) -> RuntimeFlags = { _ ->
                        val certificate = clientConnection.certificate
                        val flsOid = CertificateExtension.FLS_URL.oid.id
                        createLicensing(
                            protocol,
                            connectionInfo,
                            productDescriptor,
                            backendPlugins,
                            FlsUrlResolver.resolve(certificate, flsOid)
                        )
                    }
                    proxyService.connect(session.sessionId, licensingFactory)
                },
                {
                    proxyService.disconnect(sessionId)
                    application.removeUserData(sessionKey!!)
                }
            )
            // The caller's context is captured so the action runs there instead of on the IO
            // dispatcher.
            val callerContext = coroutineContext
            withContext(Dispatchers.IO) {
                licensing.initialize()
                // The new scope shares the caller's Job, so the action is a child of the caller
                // and is cancelled with it. withContext does not wait for it, and it starts only
                // after initialize returns.
                CoroutineScope(callerContext).launch { action() }
            }
            // Keeps the licensing session alive until the caller is cancelled
            awaitCancellation()
        }
    }

    private fun createLicensing(
        protocol: IProtocol,
        connectionInfo: ConnectionInfo,
        productDescriptor: ProductDescriptor,
        backendPlugins: List<Endpoint>,
        flsUrl: String,
    ): RuntimeFlags {
        val onLicenseChecked: (Project, Boolean) -> Unit = { project, value ->
            disconnectIfNeeded(protocol, project, value)
        }
        val onLicensingFacade: (Project, LicensingFacade) -> Unit = { project, facade ->
            setLicensingFacade(protocol, project, facade)
        }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)
        // RemoteSession is chosen only when some plugin's licenseUrl equals
        // RemoteSession.pluginCode. With plugins [a, b] where only b matches, it is RemoteSession.
        // With hasPlugins false or no match, it falls through to EapFeedbackTracker.
        if (connectionInfo.hasPlugins &&
            connectionInfo.plugins.firstOrNull { it.licenseUrl == RemoteSession.pluginCode } != null
        ) {
            return RemoteSession(
                productDescriptor,
                connectionInfo.buildNumber,
                connectionInfo.buildNumber,
                backendPlugins,
                flsUrl,
                defaultProject,
                onLicenseChecked,
                onLicensingFacade,
                configDir
            )
        }
        // Unlike RemoteSession, this type also receives the hasPlugins flag and the version
        // string. The build number is passed twice, as above.
        return EapFeedbackTracker(
            productDescriptor,
            connectionInfo.hasPlugins,
            connectionInfo.buildNumber,
            connectionInfo.buildNumber,
            connectionInfo.version,
            backendPlugins,
            flsUrl,
            defaultProject,
            onLicenseChecked,
            onLicensingFacade,
            configDir
        )
    }

    private fun setLicensingFacade(
        protocol: IProtocol,
        project: Project,
        licensingFacade: LicensingFacade,
    ) {
        // Sets the facade's JSON on the host control model's licensingFacadeJson property,
        // replacing any earlier value.
        protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
            .set(licensingFacade.toJson())
    }

    /**
     * Builds one Endpoint per entry in connectionInfo.plugins, in the same order. Each endpoint's
     * enabled check is a lambda that blocks the calling thread in runBlockingCancellable and asks
     * the protocol on every call.
     */
    private fun loadPlugins(
        protocol: IProtocol,
        connectionInfo: ConnectionInfo,
    ): List<Endpoint> = buildList {
        for (it in connectionInfo.plugins) {
            logger.run {
                if (isDebugEnabled) debug(decodeString(544635806, -544610320, 132439066932308L.toInt()) + it.pluginVersion)
            }
            val pluginId = PluginId.getId(it.pluginId)

            add(
                Endpoint.create(
                    it.pluginVersion,
                    pluginId,
                    it.licenseUrl,
                    it.fullLicenseUrl,
                    it.licenseUrl,
                    it.licenseUrl
                ) { runBlockingCancellable { protocol.isPluginEnabled(pluginId) } }
            )
        }

        logger.run {
            // Here size is the number of endpoints added to the list being built.
            if (isDebugEnabled) debug(decodeString(544635807, -544634018, 132439066932308L.toInt()) + size)
        }
    }

    private fun disconnectIfNeeded(protocol: IProtocol, project: Project, value: Boolean) {
        // The check short-circuits. A false value disconnects without querying the host, and only
        // a true value leads to a blocking host license check.
        if (!value || !runBlockingCancellable { protocol.isHostLicensed() }) {
            DisconnectHelper.forceDisconnect()
        }
    }

    /**
     * Splits data into consecutive records. The first record's length is firstLength, and each
     * later record is preceded by one char whose code is its length. Every char is XORed with seed
     * XOR STRING_MASK[i % 7], where i is its position within its own record.
     */
    private fun unpackStrings(data: String, firstLength: Int, seed: Int): List<String> {
        val result = ArrayList<String>()
        var length = firstLength
        var index = 0
        while (true) {
            val chars = data.substring(index, index + length).toCharArray()
            for (i in chars.indices) {
                chars[i] = (chars[i].code xor (seed xor STRING_MASK[i % 7])).toChar()
            }
            result.add(String(chars).intern())
            index += length
            // The loop stops at the end of data, so the last record has no length char after it.
            if (index >= data.length) break
            length = data[index].code
            index++
        }
        return result
    }

    private fun decodeString(id: Int, key: Int, seed: Int): String {
        // The index is masked to 16 bits and must be valid for both encodedStrings and
        // decodedStrings.
        val index = (id xor seed xor 0xffff8fc8.toInt()) and 0xffff
        decodedStrings[index]?.let { return it }
        val chars = encodedStrings[index].toCharArray()
        // The shift comes from the low byte of the first encoded char and is taken before any char
        // is changed.
        val shift = STRING_SHIFTS[chars[0].code and 0xff]
        val mixed = key xor seed
        // The low byte of key XOR seed is the start key for even positions, and the second byte is
        // the start key for odd positions. Each has the shift subtracted and is wrapped into
        // 0..255. For example, mixed 0x1234 with shift 0x40 gives evenKey 0x34 - 0x40 = -12, which
        // becomes 244, and oddKey 0x12 - 0x40 = -46, which becomes 210.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // After each char, its parity's key is rotated right by 3 within 8 bits, so 0x01
                // becomes 0x20, and then XORed with the decoded char. Each key therefore depends
                // on every earlier char of the same parity.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        // The decoded string is interned and cached, so repeated calls with the same index return
        // the cached instance.
        return String(chars).intern().also { decodedStrings[index] = it }
    }
}
