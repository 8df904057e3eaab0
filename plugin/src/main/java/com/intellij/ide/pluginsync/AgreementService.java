package com.intellij.ide.pluginsync;

/** The account service, as the agreement updater names it: it gives the licence-server protocol. */
public interface AgreementService {
}
