package com.intellij.ide.b;

/** The session options a licence-source selector filters its items by. */
public interface Z {
}
