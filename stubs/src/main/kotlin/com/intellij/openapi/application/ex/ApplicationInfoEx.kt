// Stand-in for the host IDE's extended product information: the newsletter subscription form and its tips.
package com.intellij.openapi.application.ex

import com.intellij.openapi.application.ApplicationInfo

abstract class ApplicationInfoEx : ApplicationInfo() {
  abstract fun getSubscriptionFormId(): String?

  abstract fun areSubscriptionTipsAvailable(): Boolean

  abstract fun getMajorReleaseBuildDate(): java.util.Calendar

  abstract val isEAP: Boolean
}
