// Stand-in for the host IDE's command kind ModChooseAction.
package com.intellij.modcommand;

public record ModChooseAction(String title, java.util.List<String> actions) implements ModCommand {
}
