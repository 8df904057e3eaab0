package com.intellij.ide.pluginsync.R;

/** What {@link JsonModelReader} walks a JSON document into; its callbacks are reached through hidden keys. */
public abstract class JsonVisitor {
}
