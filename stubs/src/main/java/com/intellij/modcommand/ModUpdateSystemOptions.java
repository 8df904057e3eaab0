// Stand-in for the host IDE's command kind ModUpdateSystemOptions.
package com.intellij.modcommand;

public record ModUpdateSystemOptions(java.util.List<String> options) implements ModCommand {
}
