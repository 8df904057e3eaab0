// Stand-in for the host IDE's command kind ModCreateFile.
package com.intellij.modcommand;

public record ModCreateFile(String path, String text) implements ModCommand {
}
