package com.intellij.ide.codewithme;

/** The service an access panel works through. */
public interface Context {
}
