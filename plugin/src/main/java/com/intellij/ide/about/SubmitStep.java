package com.intellij.ide.about;

/** The submit step of a trial flow. */
public interface SubmitStep extends Dispatchable {
}
