package com.intellij.ide.b.E.b;

/** A menu action that runs a task, with a localized text. */
final class yX implements yH {
  private final Runnable task;
  private final String text;

  yX(Runnable task, String text) {
    this.task = task;
    this.text = text;
  }
}
