package com.intellij.ide.codewithme.ui;

import com.intellij.ui.components.JBPanel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each session panel stops in a hidden string table when it is made for its model: its own, or its base panel's. */
class SessionPanelsTest {
  private static void assertStopsInHiddenTable(Class<?> tableOwner, Executable action) {
    Throwable cause = assertThrows(ExceptionInInitializerError.class, action).getCause();
    assertInstanceOf(StringIndexOutOfBoundsException.class, cause);
    assertTrue(Arrays.stream(cause.getStackTrace())
                 .anyMatch(frame -> frame.getClassName().equals(tableOwner.getName()) && frame.getMethodName().equals("<clinit>")));
  }

  @Test
  void sessionPanelsStopInTheirHiddenStringTables() {
    assertStopsInHiddenTable(BasePanel.class, () -> new AccessPanel(1L, null, null));
    assertStopsInHiddenTable(ConsentPanel.class, () -> new ConsentPanel(null, 1L, null));
    assertStopsInHiddenTable(SwitchablePanel.class, () -> new SwitchablePanel<JBPanel<?>>(1L, null, null, null, null, null, null, false));
    assertStopsInHiddenTable(LicenseListPanel.class, () -> new LicenseListPanel(null, null, null, 1L));
  }
}
