// Stand-in for the maker's icon conversion for the protocol. It lives beside the protocol models it builds, which
// the program's own tree holds (stubs/ is compiled before them).
@file:JvmName("IconsKt")
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/** The icon as a client loads it: by its description when it has one, else by its class and size. */
fun Icon.toModel(): IconModel =
  IconModel((this as? javax.swing.ImageIcon)?.description ?: "${javaClass.name}:${iconWidth}x$iconHeight")

/** The icon that a client shows for the model: an empty 16x16 image described by the icon's id. */
fun IconModel.fromModel(): Icon = javax.swing.ImageIcon(java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB), iconId)
