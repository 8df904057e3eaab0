// Stand-in for the host IDE's text editor (Java, so that Kotlin callers read its getters as properties).
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;
import javax.swing.JComponent;

public interface Editor extends UserDataHolder {
  Document getDocument();
  JComponent getComponent();
  JComponent getContentComponent();
  EditorKind getEditorKind();
  CaretModel getCaretModel();
  SelectionModel getSelectionModel();
  LogicalPosition visualToLogicalPosition(VisualPosition position);
}
