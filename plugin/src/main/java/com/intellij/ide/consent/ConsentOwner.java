package com.intellij.ide.consent;

/** Who asks for a consent, and hears the choice. */
public interface ConsentOwner {
}
