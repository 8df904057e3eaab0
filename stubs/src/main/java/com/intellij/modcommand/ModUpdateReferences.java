// Stand-in for the host IDE's command kind ModUpdateReferences.
package com.intellij.modcommand;

public record ModUpdateReferences(String path, String oldText) implements ModCommand {
}
