package com.jallevia.a;

/** Receives the body of a request made with {@link HttpFetcher}; null when the request failed. */
public interface FetchCallback {
    /**
     * Always called on the main thread; null also for any status other than 200.
     */
    void back(String body);
}
