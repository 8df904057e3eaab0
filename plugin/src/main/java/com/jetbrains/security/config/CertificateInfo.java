package com.jetbrains.security.config;

/** What a successful chain check hands back; it is made through a hidden call, and nothing in this copy reads it. */
public class CertificateInfo {
}
