// Stand-in for the host IDE's command kind ModUpdateFileText.
package com.intellij.modcommand;

public record ModUpdateFileText(String path, String oldText, String newText) implements ModCommand {
}
