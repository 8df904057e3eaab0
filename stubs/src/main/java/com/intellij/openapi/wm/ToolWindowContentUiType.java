// Stand-in for the host IDE's ways of showing several contents of a tool window.
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType { TABBED, COMBO }
