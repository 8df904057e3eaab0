package com.jetbrains.rd.ide.model

/** One step of a patch sent to a client. */
abstract class RdPatchItem
