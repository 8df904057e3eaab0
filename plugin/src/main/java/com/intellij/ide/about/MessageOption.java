package com.intellij.ide.about;

/** An option of a trial flow's message. */
public interface MessageOption {
}
