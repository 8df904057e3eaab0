package com.intellij.ide.about;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A menu entry of a trial flow that runs its task when it is chosen. */
public final class DeferredRoleEntry implements RoleEntry {
  private final Supplier<? extends CompletionStage<?>> task;
  private final String title;
  private final String path;

  public DeferredRoleEntry(Supplier<? extends CompletionStage<?>> task, String title, String path) {
    this.task = task;
    this.title = title;
    this.path = path;
  }

  @Override
  public CompletionStage<?> activate() {
    return task.get();
  }
}
