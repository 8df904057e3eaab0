package com.intellij.ide.codewithme.session.model;

import com.intellij.ide.about.Dispatchable;

/** The model of a session's action panel: its participants and actions. */
public interface SessionModel extends Dispatchable {
}
