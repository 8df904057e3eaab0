// Stand-in for the host IDE's place that a file can be shown in ("Select In").
package com.intellij.ide;

public interface SelectInTarget {
}
