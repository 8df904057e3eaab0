package com.intellij.ide.about;

import java.util.concurrent.CompletionStage;

/** A role a guest may be given. */
public interface RoleEntry {
  /** Gives the role; completes when it is given. */
  CompletionStage<?> activate();
}
