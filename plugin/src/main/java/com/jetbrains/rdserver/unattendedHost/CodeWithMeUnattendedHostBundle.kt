package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle

internal object CodeWithMeUnattendedHostBundle : DynamicBundle("messages.CodeWithMeUnattendedHostBundle")
