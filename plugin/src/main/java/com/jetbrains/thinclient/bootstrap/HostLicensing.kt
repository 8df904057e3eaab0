package com.jetbrains.thinclient.bootstrap

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol

internal suspend fun IProtocol.isPluginEnabled(pluginId: PluginId): Boolean =
  codeWithMeUnattendedHostControlModel.isPluginEnabled.startSuspending(pluginId.idString)

internal suspend fun IProtocol.isHostLicensed(): Boolean =
  codeWithMeUnattendedHostControlModel.isHostLicensed.startSuspending(Unit)
