package com.intellij.ide.about;

/** A view model that joins two others. */
public interface Bridge extends Dispatchable {
}
