package com.intellij.ide.consent;

import com.intellij.ide.pluginsync.R.ConsentContext;
import com.intellij.ide.pluginsync.R.ConsentType;

/** The model of a consent dialog for a consent of one kind in one context. */
final class ContextAppModel implements AppModel {
  private final ConsentContext context;
  private final ConsentType type;

  ContextAppModel(ConsentContext context, ConsentType type) {
    this.context = context;
    this.type = type;
  }
}
