package com.intellij.ide.config;

import javax.swing.JLabel;

/** A clickable icon beside a link text. */
public class IconLink extends JLabel {
}
