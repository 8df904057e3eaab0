// Stand-in for the host IDE's command that asks the user to edit an options object before the next step.
package com.intellij.modcommand;

public record ModEditOptions<T>(String title, T options) implements ModCommand {
}
