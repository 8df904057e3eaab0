package com.intellij.ide.about;

/** A view model that joins two others. */
public interface Bridge extends Dispatchable {
  /** Adds a participant to the session's set, or removes it. */
  void updateParticipant(Option participant, long key, boolean add);

  /** Lets go of the session target. */
  void disposeTarget(long key);
}
