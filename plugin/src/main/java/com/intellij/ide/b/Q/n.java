package com.intellij.ide.b.Q;

/** The application model a licensing flow shows its steps in. */
public interface n {
}
