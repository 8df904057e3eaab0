package com.intellij.ide.statistics;

/** A value a licensing flow reports. */
public interface y {
}
