package com.intellij.ide.consent;

/** A client's consent to an agreement. */
public interface ConsentEntry {
}
