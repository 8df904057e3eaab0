package com.intellij.ide.consent;

/** A client of a session whose consent is asked. */
public interface ClientHost {
}
