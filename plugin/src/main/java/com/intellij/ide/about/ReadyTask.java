package com.intellij.ide.about;

/** A view model of a step that is ready. */
public interface ReadyTask extends Dispatchable {
}
