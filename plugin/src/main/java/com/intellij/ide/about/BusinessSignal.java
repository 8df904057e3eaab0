package com.intellij.ide.about;

/** A signal the sharing panel follows while a session task runs. */
public interface BusinessSignal {
}
