package com.intellij.ide.pluginsync.R;

/** Thrown when a visitor declines a value: {@link JsonModelReader} stops reading and returns the visitor. */
public final class ParseAbort extends RuntimeException {
}
