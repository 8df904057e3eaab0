// Stand-in for the host IDE's command kind ModHighlight.
package com.intellij.modcommand;

public record ModHighlight(int start, int end) implements ModCommand {
}
