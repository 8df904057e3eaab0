package com.intellij.ide.remote.config;

/** A licence link: its title and details. */
public interface LinkEntry {
  String getTitle();

  String getDetails();
}
