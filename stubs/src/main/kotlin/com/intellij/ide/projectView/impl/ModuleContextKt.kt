// Stand-in for the host IDE's project-view helpers: the module that a selected value is the content of.
@file:JvmName("ModuleContextKt")
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

/** The module whose content root [value] is, if it is one. */
fun moduleContext(project: Project, value: Any?): Module? =
  (value as? PsiDirectory)?.let { ModuleUtilCore.findModuleForPsiElement(it) }

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }.distinct()
