// Stand-in for the host IDE's caret of an editor.
package com.intellij.openapi.editor;

public final class CaretModel {
  private int offset;

  public int getOffset() { return offset; }

  public void moveToOffset(int offset) { this.offset = offset; }
}
