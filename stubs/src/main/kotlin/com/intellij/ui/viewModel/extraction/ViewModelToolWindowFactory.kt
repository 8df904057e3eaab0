// Stand-in for the host IDE's tool-window factory whose content each client builds from a view model.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.wm.ToolWindowFactory

interface ViewModelToolWindowFactory : ToolWindowFactory
