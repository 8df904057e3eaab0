// Stand-in for the host IDE's command that shows a message to the user.
package com.intellij.modcommand;

public record ModDisplayMessage(String messageText, MessageKind kind) implements ModCommand, ModCommandExecutor.BatchExecutionResult {
  public enum MessageKind { INFORMATION, ERROR }

  @Override
  public String getMessage() {
    return messageText;
  }
}
