package com.jetbrains.config.remote;

/** How a licence-server message is reported (its constants are reached by hidden keys). */
public interface ReportFlag {
}
