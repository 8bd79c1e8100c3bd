/*
 * Callback the game supplies so the adapter can read the app's name.
 */
package com.valroza.thirdparty.join;

/**
 * The game's helper for app information, handed in through create.
 */
public interface ThirdpartyHelper {

    String getApplicationName();
}
