// Stand-in for the host IDE's executor of commands (an application service).
package com.intellij.modcommand;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;

public interface ModCommandExecutor {
  void executeInteractively(ActionContext context, ModCommand command, Editor editor);

  BatchExecutionResult executeInBatch(ActionContext context, ModCommand command);

  /** What a batch execution ended with; a message tells why it did not succeed. */
  interface BatchExecutionResult {
    String getMessage();
  }

  enum Result implements BatchExecutionResult {
    SUCCESS, NOTHING, ABORT;

    @Override
    public String getMessage() {
      return null;
    }
  }

  static ModCommandExecutor getInstance() {
    return ApplicationManager.getApplication().getService(ModCommandExecutor.class);
  }
}
