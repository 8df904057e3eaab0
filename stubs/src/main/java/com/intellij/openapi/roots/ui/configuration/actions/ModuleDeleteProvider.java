// Stand-in for the host IDE's provider that removes modules from a project; this host has no module settings to
// change, so it deletes nothing.
package com.intellij.openapi.roots.ui.configuration.actions;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.DataContext;

public final class ModuleDeleteProvider implements DeleteProvider {
  private static final ModuleDeleteProvider INSTANCE = new ModuleDeleteProvider();

  public static DeleteProvider getInstance() { return INSTANCE; }

  @Override
  public void deleteElement(DataContext dataContext) {}

  @Override
  public boolean canDeleteElement(DataContext dataContext) { return false; }
}
