package com.intellij.ide.codewithme.session.model;

/** A guest of a session. */
public interface GuestParticipant extends Participant {
}
