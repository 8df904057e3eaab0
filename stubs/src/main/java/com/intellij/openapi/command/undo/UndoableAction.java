// Stand-in for the host IDE's undoable action.
package com.intellij.openapi.command.undo;

public interface UndoableAction {
  void undo();
  void redo();
  DocumentReference[] getAffectedDocuments();
  boolean isGlobal();
}
