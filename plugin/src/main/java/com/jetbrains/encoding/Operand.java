package com.jetbrains.encoding;

import java.io.IOException;

/** An encodable primitive value: it compares with another, tells its encoded length and writes itself. */
public abstract class Operand {
  abstract boolean matches(long key, Operand other);

  abstract int byteLength(short keyHigh, boolean withTag, int keyMiddle, char keyLow);

  abstract void writeTo(OutputBuffer buffer, short keyHigh, boolean withTag, int keyMiddle, char keyLow) throws IOException;
}
