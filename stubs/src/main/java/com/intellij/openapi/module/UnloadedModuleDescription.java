// Stand-in for the host IDE's description of a module that is not loaded.
package com.intellij.openapi.module;

public interface UnloadedModuleDescription {
  String getName();
}
