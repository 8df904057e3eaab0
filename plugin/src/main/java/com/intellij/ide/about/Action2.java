package com.intellij.ide.about;

/** The state of a sharing tab. */
public interface Action2 {
}
