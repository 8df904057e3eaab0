package com.intellij.ide.core.config;

/** A piece of a sharing link. */
public interface LinkSegment {
  String getText();
}
