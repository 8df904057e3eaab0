package com.intellij.ide.codewithme.session.model;

/** A switch from one state to another. */
public interface Transition<T> {
}
