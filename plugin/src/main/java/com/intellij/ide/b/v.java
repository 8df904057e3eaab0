package com.intellij.ide.b;

/** The parent that a licence-server client registers with when it starts. */
public interface v {
}
