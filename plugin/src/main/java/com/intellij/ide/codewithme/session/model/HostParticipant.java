package com.intellij.ide.codewithme.session.model;

/** The host of a session. */
public interface HostParticipant extends Participant {
}
