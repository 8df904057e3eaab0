package com.intellij.ide.about;

/** The model of the access-roles panel: the roles a guest may be given. */
public interface AccessStep extends Listener {
}
