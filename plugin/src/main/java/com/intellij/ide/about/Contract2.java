package com.intellij.ide.about;

/** A view model of an agreement. */
public interface Contract2 extends Dispatchable {
}
