package com.intellij.ide.about;

/** A view model whose members the panels reach through a dispatcher. */
public interface Dispatchable {
}
