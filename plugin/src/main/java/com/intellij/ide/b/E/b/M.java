package com.intellij.ide.b.E.b;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A menu action that runs a task and completes with it. */
final class M implements yH {
  private final Supplier<CompletionStage<Void>> task;
  private final String text;
  private final String extraText;

  M(Supplier<CompletionStage<Void>> task, String text, String extraText) {
    this.task = task;
    this.text = text;
    this.extraText = extraText;
  }
}
