// Stand-in for the host IDE's command kind ModNothing.
package com.intellij.modcommand;

public record ModNothing() implements ModCommand {
}
