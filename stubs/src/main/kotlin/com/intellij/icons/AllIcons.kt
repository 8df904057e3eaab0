// Stand-in for the host IDE's icon set: each icon is an empty 16x16 image described by its name.
package com.intellij.icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object AllIcons {
  private fun icon(name: String): Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name)

  object General {
    @JvmField val BalloonError: Icon = icon("General.BalloonError")
    @JvmField val InspectionsOK: Icon = icon("General.InspectionsOK")
    @JvmField val NotificationWarning: Icon = icon("General.NotificationWarning")
    @JvmField val ContextHelp: Icon = icon("General.ContextHelp")
    @JvmField val SuccessLogin: Icon = icon("General.SuccessLogin")
    @JvmField val ArrowDown: Icon = icon("General.ArrowDown")
    @JvmField val ArrowRight: Icon = icon("General.ArrowRight")
  }

  object Actions {
    @JvmField val Preview: Icon = icon("Actions.Preview")
    @JvmField val Back: Icon = icon("Actions.Back")
  }

  object Debugger {
    @JvmField val Console: Icon = icon("Debugger.Console")
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = icon("Ide.External_link_arrow")
  }

  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = icon("Toolwindows.ToolWindowProject")
  }
}
