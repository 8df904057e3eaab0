package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** The host's session fingerprints, that tell which of the client's log folders belong to this connection. */
data class ConnectionFingerprints(val fingerprints: List<String>)

/** The diagnostics part of the protocol between the client and the host. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, ConnectionFingerprints> = RdCall()
}

fun IProtocol.getCodeWithMeDiagnosticsModel(): CodeWithMeDiagnosticsModel =
  getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
