package com.jetbrains.codeWithMe.model;

/**
 * Thrown by a member lookup through a numeric key: this copy of the program holds no table of hidden members.
 */
public final class HiddenMemberException extends IllegalStateException {
  public final long key;

  public HiddenMemberException(long key) {
    super("No member is known under hidden key " + key + ": this copy holds no member table");
    this.key = key;
  }
}
