/*
 * Callback that receives each answer: the request code, a data string and a result.
 */
package com.valroza.thirdparty.join;

/**
 * The game's sink for the adapter's answers, handed in through create.
 */
public interface ThirdpartyResponse {

    void handlePlatformResponse(int value, String data, int result);
}
