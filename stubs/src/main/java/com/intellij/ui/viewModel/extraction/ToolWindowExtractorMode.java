// Stand-in for the host IDE's ways of showing a host tool window to a client (Java, so that Kotlin callers may
// both call isUnsupported() and read it as a property).
package com.intellij.ui.viewModel.extraction;

public enum ToolWindowExtractorMode {
  MIRROR, PER_CLIENT, FALLBACK, DISABLE, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  public boolean isUnsupported() {
    return this == UNSUPPORTED;
  }
}
