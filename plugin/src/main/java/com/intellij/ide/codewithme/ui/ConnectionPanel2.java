package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

/** The connection panel that holds a consent panel. */
class ConnectionPanel2 extends JPanel {
}
