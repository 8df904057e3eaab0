// Stand-in for the host IDE's context of an intention: the project and the file it acts in.
package com.intellij.modcommand;

import com.intellij.openapi.project.Project;

public record ActionContext(Project project, String path, int offset) {
}
