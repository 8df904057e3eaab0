package com.intellij.ide.about;

/** A view model of a disconnection. */
public interface DisconnectTask extends Dispatchable {
}
