/*
 * Declares Utils with only a private constructor, so outside code cannot instantiate it.
 */
package com.intellij.cwm.lobbyurl

class Utils private constructor()
