package com.intellij.ide.about;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AboutModelsTest {
  /** The about models stop in their base's string table, filled from a blob that is empty in this copy. */
  private static void assertStopsInBaseTable(Executable job) {
    Throwable thrown = assertThrows(LinkageError.class, job);
    boolean inInitializer = thrown instanceof ExceptionInInitializerError
                            && thrown.getCause() instanceof StringIndexOutOfBoundsException;
    assertTrue(inInitializer || String.valueOf(thrown.getMessage()).contains("ReflectiveDispatcher"), thrown.toString());
  }

  @Test
  void trialStateSharingLinkAndActionModelStopInTheDispatcherTable() {
    assertStopsInBaseTable(() -> new TrialPeriodState(new com.intellij.ide.licensing.AgreementService() {},
                                                      new com.intellij.ide.licensing.ClientHost() {}, 1L, null));
    assertStopsInBaseTable(() -> new SharingLinkPanel(new com.intellij.ide.core.AgreementService() {},
                                                      new com.intellij.ide.core.ClientHost() {}, null, null, null, 1L));
    assertStopsInBaseTable(() -> new RemoteActionHandler((short)0, new com.intellij.ide.remote.ClientHost() {},
                                                         new com.intellij.ide.config.AppContext() {}, 1, 'a'));
  }
}
