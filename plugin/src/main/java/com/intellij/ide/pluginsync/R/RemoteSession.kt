package com.intellij.ide.pluginsync.R

import com.intellij.ide.licensing.Endpoint
import com.intellij.ide.licensing.ProductDescriptor
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/** The licensing of a connected host's session by the remote-session plug-in that the host reports: its licence is checked. */
class RemoteSession(
  product: ProductDescriptor,
  buildNumber: String,
  baselineBuildNumber: String,
  plugins: List<Endpoint>,
  licenseServerUrl: String,
  defaultProject: CompletableFuture<Project>,
  onLicenseChecked: (Project, Boolean) -> Unit,
  onLicensingFacade: (Project, LicensingFacade) -> Unit,
  configDir: File,
) : EapFeedbackTracker(product, true, buildNumber, baselineBuildNumber, "", plugins, licenseServerUrl, defaultProject,
                       onLicenseChecked, onLicensingFacade, configDir) {
  override val licensedCode: String get() = pluginCode

  companion object {
    /** The licence code of the remote-session plug-in, as a host reports it among its plug-ins. */
    const val pluginCode: String = "remote-session"
  }
}
