// Stand-in for the host IDE's project-roots helpers: the unloaded module whose content root a directory is.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class ProjectRootsUtil {
  private ProjectRootsUtil() {
  }

  public static String findUnloadedModuleByContentRoot(VirtualFile root, Project project) {
    return ModuleManager.getInstance(project).findUnloadedModuleByContentRoot(root);
  }
}
