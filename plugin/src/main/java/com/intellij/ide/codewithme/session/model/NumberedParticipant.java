package com.intellij.ide.codewithme.session.model;

/** A participant of a session known by a number. */
public interface NumberedParticipant extends Participant {
}
