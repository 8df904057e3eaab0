// Stand-in for the host IDE's product information: this host has one product, whose facts come from ApplicationInfoImpl.
package com.intellij.openapi.application

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.BuildNumber

abstract class ApplicationInfo {
  abstract fun getVersionName(): String

  /** The host's build number: `idea.build.number`, else 0.0. */
  fun getBuild(): BuildNumber = BuildNumber(System.getProperty("idea.build.number", "0.0"))

  companion object {
    @JvmStatic fun getInstance(): ApplicationInfo = ApplicationInfoImpl.getShadowInstance()
  }
}
