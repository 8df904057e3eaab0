// Stand-in for the host IDE's module of a project.
package com.intellij.openapi.module;

public interface Module {
  String getName();

  String getModuleFilePath();
}
