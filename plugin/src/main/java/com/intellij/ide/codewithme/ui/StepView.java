package com.intellij.ide.codewithme.ui;

/** The flag holder of the step panel: constants that let the ordinary path run. */
final class StepView {
  private StepView() {
  }

  static boolean primaryFlag() {
    return true;
  }

  static boolean secondaryFlag() {
    return true;
  }
}
