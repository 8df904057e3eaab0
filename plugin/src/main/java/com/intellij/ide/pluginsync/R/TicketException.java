package com.intellij.ide.pluginsync.R;

/** The licence server refused a ticket. */
public class TicketException extends Exception {
  public TicketException(String message) {
    super(message);
  }
}
