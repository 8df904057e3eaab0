// Stand-in for the host IDE's group of modules by path.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataKey;
import java.util.List;

public record ModuleGroup(List<String> groupPath) {
  public static final DataKey<ModuleGroup[]> ARRAY_DATA_KEY = DataKey.create("moduleGroup.array.key");
}
