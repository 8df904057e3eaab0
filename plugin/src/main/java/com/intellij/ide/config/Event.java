package com.intellij.ide.config;

/** The context of a dialog's banner, which can be dismissed. */
public interface Event {
}
