package com.intellij.ide.about;

/** A participant of a shared session. */
public interface Option {
}
