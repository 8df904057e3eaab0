package com.intellij.ide.license;

/** What the trial flow asks a licence host about. */
public interface Context {
}
