// Stand-in for the host IDE's command kind ModStartRename.
package com.intellij.modcommand;

public record ModStartRename(String path, int offset) implements ModCommand {
}
