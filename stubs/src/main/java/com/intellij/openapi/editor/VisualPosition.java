// Stand-in for the host IDE's position on an editor's screen lines.
package com.intellij.openapi.editor;

public record VisualPosition(int line, int column, boolean leansRight) {
}
