// Stand-in for the host IDE's editor: a document shown in a scroll pane, whose painting can be suspended.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorKind;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.util.UserDataHolderBase;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class EditorImpl extends UserDataHolderBase implements Editor {
  private final Document document;
  private final EditorKind kind;
  private final EditorComponentImpl contentComponent = new EditorComponentImpl(this);
  private final JScrollPane scrollPane = new JScrollPane(contentComponent);
  private final CaretModel caretModel = new CaretModel();
  private final SelectionModel selectionModel = new SelectionModel();
  private boolean paintingSuppressed;

  public EditorImpl(Document document, EditorKind kind) {
    this.document = document;
    this.kind = kind;
  }

  @Override public Document getDocument() { return document; }
  @Override public JComponent getComponent() { return scrollPane; }
  @Override public JComponent getContentComponent() { return contentComponent; }
  @Override public EditorKind getEditorKind() { return kind; }
  @Override public CaretModel getCaretModel() { return caretModel; }
  @Override public SelectionModel getSelectionModel() { return selectionModel; }

  @Override
  public LogicalPosition visualToLogicalPosition(VisualPosition position) {
    return new LogicalPosition(position.line(), position.column(), position.leansRight());
  }

  public JScrollPane getScrollPane() { return scrollPane; }

  public void suppressPainting(boolean suppress) { paintingSuppressed = suppress; }

  public boolean isPaintingSuppressed() { return paintingSuppressed; }
}
