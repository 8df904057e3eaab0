package com.intellij.ide.license.trial;

/** The context of a trial step. */
public interface StepContext {
}
