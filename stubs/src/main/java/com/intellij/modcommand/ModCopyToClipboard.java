// Stand-in for the host IDE's command kind ModCopyToClipboard.
package com.intellij.modcommand;

public record ModCopyToClipboard(String content) implements ModCommand {
}
