package com.intellij.ide.codewithme.session.model;

/** A participant of a session. */
public interface Participant {
}
