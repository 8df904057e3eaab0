// Stand-in for the host IDE's settings page that names its project (Java, so that Kotlin callers read getProject as a
// property).
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.project.Project;

public interface ConfigurableProjectProvider {
  Project getProject();
}
