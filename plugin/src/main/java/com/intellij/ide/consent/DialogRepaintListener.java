package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Repaints the dialog's root pane each time its window is activated.
 */
class DialogRepaintListener extends WindowAdapter {
  final DialogWrapper dialog;

  DialogRepaintListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowActivated(WindowEvent event) {
    try {
      // The dialog is read back through a reflective field accessor before its root pane is repainted
      Object proxy = ReflectionHelper.lookupField(1739104027164469303L, 21021156515034L).get(this);
      ((DialogWrapper)proxy).getRootPane().repaint();
    }
    catch (Throwable thrown) {
      // sneakyThrow never returns; the throw only tells the compiler this branch ends.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable unchecked, without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so checked throwables leave undeclared.
    throw (T)thrown;
  }
}
