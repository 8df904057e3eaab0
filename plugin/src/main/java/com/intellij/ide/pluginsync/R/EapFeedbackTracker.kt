package com.intellij.ide.pluginsync.R

import com.intellij.ide.licensing.Endpoint
import com.intellij.ide.licensing.ProductDescriptor
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/**
 * The licensing of a connected host's session by the host's product: on [initialize] it asks the licence server's
 * facade for a confirmation of [licensedCode] and reports the answer and the facade for the default project.
 */
open class EapFeedbackTracker(
  val product: ProductDescriptor,
  val hasPlugins: Boolean,
  val buildNumber: String,
  val baselineBuildNumber: String,
  val version: String,
  val plugins: List<Endpoint>,
  val licenseServerUrl: String,
  private val defaultProject: CompletableFuture<Project>,
  private val onLicenseChecked: (Project, Boolean) -> Unit,
  private val onLicensingFacade: (Project, LicensingFacade) -> Unit,
  val configDir: File,
) : RuntimeFlags() {
  /** The code whose licence is checked. */
  protected open val licensedCode: String get() = product.productCode

  override fun initialize() {
    val project = defaultProject.get()
    val facade = LicensingFacade.getInstance()
    facade?.let { onLicensingFacade(project, it) }
    onLicenseChecked(project, facade?.getConfirmationStamp(licensedCode) != null)
  }
}
