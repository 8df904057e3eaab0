package com.intellij.ide.pluginsync.R;

/** A reader of the JSON model that {@link JsonModelReader} hands the parsed values to. */
public interface Handler {
}
