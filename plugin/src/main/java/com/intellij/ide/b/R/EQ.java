package com.intellij.ide.b.R;

/** A licence source a selector may hold that serves one client. */
final class EQ implements com.intellij.ide.b.O<Object> {
}
