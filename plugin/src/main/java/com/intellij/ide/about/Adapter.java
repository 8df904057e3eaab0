package com.intellij.ide.about;

/** A view model that adapts another one. */
public interface Adapter extends Dispatchable {
}
