package com.intellij.ide.licensing;

/** The licence state an application context holds: whether it is valid, and its licence. */
public interface ConsentManager {
}
