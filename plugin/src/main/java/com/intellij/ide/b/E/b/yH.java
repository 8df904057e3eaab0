package com.intellij.ide.b.E.b;

/** A menu action of a trial flow: a role a guest may be given. */
public interface yH {
}
