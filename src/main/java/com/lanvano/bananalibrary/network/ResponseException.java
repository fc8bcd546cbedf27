package com.lanvano.bananalibrary.network;

/**
 * Carries the original failure and the raw body text. The text is null if reading the body failed.
 */
class ResponseException extends RuntimeException {

    public final Exception mException;
    public final String mJsonString;

    public ResponseException(Exception e, String response) {
        mException = e;
        mJsonString = response;
    }


}
