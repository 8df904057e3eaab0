package com.jetbrains.thinclient.options

/** Marks a settings page that the host shows to the client: its content comes from the host. */
internal interface RemoteConfigurableMarker
