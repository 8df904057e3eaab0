// Stand-in for the host IDE's command kind ModStartTemplate.
package com.intellij.modcommand;

public record ModStartTemplate(String path, int offset) implements ModCommand {
}
