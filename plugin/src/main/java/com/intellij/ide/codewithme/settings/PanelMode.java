package com.intellij.ide.codewithme.settings;

/** The kind of a session panel, which chooses how it shows. */
public interface PanelMode {
  int ordinal();
}
