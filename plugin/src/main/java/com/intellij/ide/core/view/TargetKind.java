package com.intellij.ide.core.view;

/** The kind of view a dispatcher's context targets. */
public interface TargetKind {
}
