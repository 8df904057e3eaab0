package com.intellij.ide.pluginsync.R;

import java.io.IOException;

/** A JSON model that has not the expected shape. */
public final class ParseError extends IOException {
  public ParseError(String message) {
    super(message);
  }
}
