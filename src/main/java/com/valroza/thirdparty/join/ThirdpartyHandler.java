/*
 * Callback the game supplies so the adapter can show an exit dialog.
 */
package com.valroza.thirdparty.join;

/**
 * The game's handler for local actions, handed in through create.
 */
public interface ThirdpartyHandler {

    void showExitDialog();
}
