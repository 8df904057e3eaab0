package com.intellij.ide.about;

/** A view model of a running task. */
public interface Executor2 extends Dispatchable {
}
