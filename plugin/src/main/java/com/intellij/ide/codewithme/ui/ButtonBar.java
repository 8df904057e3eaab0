package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

/** A banner of a session panel with its buttons. */
public class ButtonBar extends JPanel {
}
