package com.intellij.ide.pluginsync.R;

/** The two WMI properties that the hardware identity reads: the vendor and the product of the machine. */
public enum WmiProperty {
  Vendor, Name
}
