package com.intellij.ide.about;

/** The model of a connection: the licences it may use. */
public interface ConnectTask extends Dispatchable {
}
