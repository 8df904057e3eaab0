// Stand-in for the host IDE's commands that an intention returns to change code or the UI: a closed set of kinds.
package com.intellij.modcommand;

public sealed interface ModCommand permits ModChooseAction, ModCompositeCommand, ModCopyToClipboard, ModCreateFile,
  ModDeleteFile, ModDisplayMessage, ModEditOptions, ModHighlight, ModMoveFile, ModNavigate, ModNothing, ModOpenUrl,
  ModShowConflicts, ModStartRename, ModStartTemplate, ModUpdateFileText, ModUpdateReferences, ModUpdateSystemOptions {

  static ModCommand error(String message) {
    return new ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR);
  }

  static ModCommand nop() {
    return new ModNothing();
  }
}
