package com.intellij.ide.b.R;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.io.File;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LicenceClassesTest {
  /** Each licence class fills its string table from a blob that is empty in this copy, when it is first loaded. */
  private static void assertStopsInOwnTable(String className, Executable job) {
    Throwable thrown = assertThrows(LinkageError.class, job);
    boolean inInitializer = thrown instanceof ExceptionInInitializerError
                            && thrown.getCause() instanceof StringIndexOutOfBoundsException;
    assertTrue(inInitializer || String.valueOf(thrown.getMessage()).contains(className), thrown.toString());
  }

  @Test
  void keyServerSelectorAndMessagesStopInTheirStringTables() {
    assertStopsInOwnTable("br", () -> new br((short)1, 2, "key-data", "licensee", 'c', new Date(0), new Date()));
    com.intellij.ide.b.M host = new com.intellij.ide.b.M() {};
    assertStopsInOwnTable("G", () -> new G(host, 1, 7L, "token", List.of(), "key", null, (p, m) -> {}, (p, f) -> {},
                                           new File("licences")));
    assertStopsInOwnTable("W", () -> new W(null, 7L, new com.intellij.ide.b.Z() {}));
    assertStopsInOwnTable("yx", () -> new yx(new U(), null));
  }
}
