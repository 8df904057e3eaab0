package com.intellij.licensing.base;

import java.util.Date;

/** A licence held in a session: its time stamp, kind and state tests, answered by each kind of licence. */
public abstract class AbstractSession {
  public abstract Date getTimestamp(short s, int i, char c);

  public abstract String getKind(long key);

  public abstract boolean isVisible(long key);

  public abstract boolean isHidden(long key);

  public abstract boolean isEnabled(short s, int i, char c);

  public abstract boolean isLocked(long key);

  public abstract boolean isSelected(long key);
}
