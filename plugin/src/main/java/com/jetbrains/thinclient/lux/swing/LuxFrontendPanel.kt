package com.jetbrains.thinclient.lux.swing

/** The panel in which a client shows a component that the host draws. */
open class LuxFrontendPanel : javax.swing.JPanel()
