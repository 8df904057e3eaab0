package com.jetbrains.thinclient.settings.fileBasedSync

/** The client's and the host's contents of one settings file; an absent file is empty. */
class SettingsFileSnapshot(val localContent: ByteArray, val remoteContent: ByteArray)
