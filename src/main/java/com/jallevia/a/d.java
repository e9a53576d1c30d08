package com.jallevia.a;

/** Receives the body of a request made with {@link a_2}; null when the request failed. */
public interface d {
    void back(String body);
}
