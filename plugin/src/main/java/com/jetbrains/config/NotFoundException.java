package com.jetbrains.config;

/** The licence server has no such resource. */
public class NotFoundException extends Exception {
}
