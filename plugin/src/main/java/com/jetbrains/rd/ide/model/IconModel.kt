package com.jetbrains.rd.ide.model

/** An icon as a client can load it: by the icon's id. */
data class IconModel(val iconId: String)
