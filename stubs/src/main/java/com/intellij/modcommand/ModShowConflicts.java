// Stand-in for the host IDE's command kind ModShowConflicts.
package com.intellij.modcommand;

public record ModShowConflicts(java.util.List<String> conflicts, ModCommand nextStep) implements ModCommand {
}
