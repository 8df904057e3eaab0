// Stand-in for the host IDE's command kind ModOpenUrl.
package com.intellij.modcommand;

public record ModOpenUrl(String url) implements ModCommand {
}
