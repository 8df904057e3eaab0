// Stand-in for the host IDE's selection of an editor.
package com.intellij.openapi.editor;

public final class SelectionModel {
  private int start;
  private int end;

  public void setSelection(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public int getSelectionStart() { return start; }

  public int getSelectionEnd() { return end; }
}
