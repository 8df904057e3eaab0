package com.jetbrains.encoding;

/** Where an {@link Operand} writes its encoding; the writing itself is reached through a hidden call. */
public class OutputBuffer {
}
