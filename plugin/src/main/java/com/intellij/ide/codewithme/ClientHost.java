package com.intellij.ide.codewithme;

/** A host that a session panel shows. */
public interface ClientHost {
}
