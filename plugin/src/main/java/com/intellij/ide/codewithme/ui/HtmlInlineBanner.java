package com.intellij.ide.codewithme.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

import javax.swing.JComponent;

/** An inline banner of a session panel whose message is HTML. */
final class HtmlInlineBanner extends InlineBanner {
  HtmlInlineBanner(JComponent owner, String html, EditorNotificationPanel.Status status) {
    super(html, status);
  }
}
