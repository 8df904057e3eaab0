package com.intellij.ide.about;

/** The model of a shared session, as the join dialog and the user list see it. */
public interface ClientSession extends Dispatchable {
}
