// Stand-in for the host IDE's command kind ModDeleteFile.
package com.intellij.modcommand;

public record ModDeleteFile(String path) implements ModCommand {
}
