package com.ellarel.sdk;

/** The failure of an ad request. */
public class RequestException extends Exception {

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
