// Stand-in for the host IDE's command executor: it has no files or UI to change, so it records what it executed and
// answers a batch run with the outcome of its commands (an error message stops it).
package com.intellij.lang.impl.modcommand;

import com.intellij.modcommand.ActionContext;
import com.intellij.modcommand.ModCommand;
import com.intellij.modcommand.ModCommandExecutor;
import com.intellij.modcommand.ModCompositeCommand;
import com.intellij.modcommand.ModDisplayMessage;
import com.intellij.modcommand.ModNothing;
import com.intellij.openapi.editor.Editor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModCommandExecutorImpl implements ModCommandExecutor {
  private final List<ModCommand> executed = new CopyOnWriteArrayList<>();

  public List<ModCommand> getExecuted() {
    return List.copyOf(executed);
  }

  @Override
  public void executeInteractively(ActionContext context, ModCommand command, Editor editor) {
    executed.add(command);
  }

  @Override
  public BatchExecutionResult executeInBatch(ActionContext context, ModCommand command) {
    executed.add(command);
    if (command instanceof ModDisplayMessage message && message.kind() == ModDisplayMessage.MessageKind.ERROR) return message;
    if (command instanceof ModCompositeCommand composite) {
      for (ModCommand part : composite.commands()) {
        BatchExecutionResult result = executeInBatch(context, part);
        if (result != Result.SUCCESS && result != Result.NOTHING) return result;
      }
      return Result.SUCCESS;
    }
    return command instanceof ModNothing ? Result.NOTHING : Result.SUCCESS;
  }
}
