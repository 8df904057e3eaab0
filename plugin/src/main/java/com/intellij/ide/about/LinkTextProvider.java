package com.intellij.ide.about;

/** A model of licence links whose texts can be loaded again. */
public interface LinkTextProvider extends Dispatchable {
  void refresh();
}
