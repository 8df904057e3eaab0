// Stand-in for the host IDE's command kind ModMoveFile.
package com.intellij.modcommand;

public record ModMoveFile(String path, String targetPath) implements ModCommand {
}
