package com.intellij.stringtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import org.junit.jupiter.api.Test;

/**
 * The string tables hide their strings in blobs that are empty in this copy: they stop there.
 */
class StringTableTest {
  @Test
  void tablesStopAtTheirEmptyBlobs() {
    Throwable a = assertThrows(ExceptionInInitializerError.class, () -> EncryptedStringsA.select(1, 0L));
    assertEquals(StringIndexOutOfBoundsException.class, a.getCause().getClass());
    Throwable p = assertThrows(ExceptionInInitializerError.class, () -> PackedKeyStrings.select((short) 1, 0, 0, 'a'));
    assertEquals(StringIndexOutOfBoundsException.class, p.getCause().getClass());
    // The hidden date pattern decrypts to nothing, so no date formats to a number.
    assertThrows(NumberFormatException.class, () -> DateCodeFormatter.dateToInt(0L, new Date()));
  }
}
