package com.intellij.ide.about;

/** The model of a step panel: its steps and the way back. */
public interface Listener extends Dispatchable {
}
