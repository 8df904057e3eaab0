// Stand-in for the host IDE's product information as read at start: this host names no product version and offers no
// subscription form.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.ex.ApplicationInfoEx

class ApplicationInfoImpl private constructor() : ApplicationInfoEx() {
  override fun getVersionName(): String = System.getProperty("idea.version.name", "IDE")

  override fun getSubscriptionFormId(): String? = System.getProperty("idea.subscription.form.id")

  override fun areSubscriptionTipsAvailable(): Boolean = false

  /** The date of the major release this build belongs to: `idea.major.release.date` (yyyy-MM-dd), else today. */
  override fun getMajorReleaseBuildDate(): java.util.Calendar = java.util.Calendar.getInstance().also { calendar ->
    System.getProperty("idea.major.release.date")?.let { calendar.time = java.text.SimpleDateFormat("yyyy-MM-dd").parse(it) }
  }

  /** Whether the build is an early-access one (a system property). */
  override val isEAP: Boolean get() = java.lang.Boolean.getBoolean("idea.is.eap")

  companion object {
    private val shadow = ApplicationInfoImpl()

    @JvmStatic fun getShadowInstance(): ApplicationInfoImpl = shadow
  }
}
