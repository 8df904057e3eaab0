// Stand-in for the host IDE's command kind ModNavigate.
package com.intellij.modcommand;

public record ModNavigate(String path, int offset) implements ModCommand {
}
