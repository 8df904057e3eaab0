// Stand-in for the host IDE's side of the frame a tool window docks to.
package com.intellij.openapi.wm;

public enum ToolWindowAnchor { TOP, LEFT, BOTTOM, RIGHT }
