package com.intellij.ide.b.E.b;

/** A menu action that runs a task. */
final class k implements yH {
  private final Runnable task;
  private final String text;

  k(Runnable task, String text) {
    this.task = task;
    this.text = text;
  }
}
