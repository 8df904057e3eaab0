package com.intellij.ide.b.E.b;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LicensingFlowsTest {
  private final com.intellij.ide.b.c service = new com.intellij.ide.b.c();
  private final com.intellij.ide.b.M host = new com.intellij.ide.b.M() {};
  private final com.intellij.ide.b.E.yl appContext = new com.intellij.ide.b.E.yl() {};
  private final com.intellij.ide.b.Q.n appModel = new com.intellij.ide.b.Q.n() {};

  /** Each flow fills its string table from a blob that is empty in this copy, when it is first loaded. */
  private static void assertStopsInOwnTable(String className, Executable job) {
    Throwable thrown = assertThrows(LinkageError.class, job);
    boolean inInitializer = thrown instanceof ExceptionInInitializerError
                            && thrown.getCause() instanceof StringIndexOutOfBoundsException;
    assertTrue(inInitializer || String.valueOf(thrown.getMessage()).contains(className), thrown.toString());
  }

  @Test
  void linksStepAggregatorAndTrialFlowStopInTheirStringTables() {
    assertStopsInOwnTable("o", () -> new o(7L, service, host, appContext, appModel, Runnable::run,
                                           new com.intellij.ide.b.E.D() {}));
    assertStopsInOwnTable("yh", () -> new yh(7L, service, host, appContext, List.of(new Q() {}, new ys() {})));
    assertStopsInOwnTable("K", () -> new K(service, host, appContext, appModel, new R() {}, new X() {}, 7L,
                                           List.of(), Runnable::run));
  }
}
