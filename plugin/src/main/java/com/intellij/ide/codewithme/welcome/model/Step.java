package com.intellij.ide.codewithme.welcome.model;

/** A step of a step panel. */
public interface Step {
}
