// Stand-in for the host IDE's reference to a document that an undoable action changed.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.editor.Document;

public interface DocumentReference {
  Document getDocument();
}
