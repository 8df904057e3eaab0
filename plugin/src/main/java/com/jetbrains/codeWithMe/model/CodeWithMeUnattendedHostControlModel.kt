package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The licensing part of the protocol between a thin client and the host it controls. */
class CodeWithMeUnattendedHostControlModel {
  /** The client's licensing facade, as JSON, for the host to show. */
  val licensingFacadeJson: Property<String?> = Property(null)

  /** Whether the host has the plug-in of the given id enabled. */
  val isPluginEnabled: RdCall<String, Boolean> = RdCall()

  /** Whether the host itself is licensed. */
  val isHostLicensed: RdCall<Unit, Boolean> = RdCall()
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
