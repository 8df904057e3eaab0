// Stand-in for the host IDE's product information: this host has one product, whose facts come from ApplicationInfoImpl.
package com.intellij.openapi.application

import com.intellij.openapi.application.impl.ApplicationInfoImpl

abstract class ApplicationInfo {
  abstract fun getVersionName(): String

  companion object {
    @JvmStatic fun getInstance(): ApplicationInfo = ApplicationInfoImpl.getShadowInstance()
  }
}
