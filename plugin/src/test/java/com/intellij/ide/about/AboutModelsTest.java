package com.intellij.ide.about;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AboutModelsTest {
  /**
   * The about models stop in their base's string table (the dispatcher's), filled from a blob that is empty in this
   * copy: the first time in the initializer, later as a class that could not be initialized for that failure.
   */
  private static void assertStopsInBaseTable(Executable job) {
    StringBuilder chain = new StringBuilder();
    for (Throwable t = assertThrows(LinkageError.class, job); t != null; t = t.getCause()) {
      chain.append(t).append(" <- ");
    }
    String failure = chain.toString();
    assertTrue(failure.contains("StringIndexOutOfBoundsException") || failure.contains("ReflectiveDispatcher"), failure);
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

  @Test
  void sessionSubscriptionAndTrialSurveyModelsStopInTheDispatcherTable() {
    assertStopsInBaseTable(() -> new SessionHandler(null, null, null, null, 1L, null, null, null, null));
    assertStopsInBaseTable(() -> new SubscriptionController(null, null, 1L, null, null, null, null, null));
    assertStopsInBaseTable(() -> new TrialSurveyFlow(null, null, null, null, null, null, 1L, null));
  }
}
