/*
 * Entry point through which the game sends coded requests with a string payload.
 */
package com.valroza.thirdparty.join;

/**
 * A request from the game to the platform adapter.
 */
public interface ThirdpartyRequest {

    void handlePlatformRequest(int key, int value, String data);
}
