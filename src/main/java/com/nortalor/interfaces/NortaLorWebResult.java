/*
 * Callback through which NortaLorWebApi.doPostAction delivers each post's answer, on its worker
 * thread.
 */
package com.nortalor.interfaces;

/**
 * Receives the server's answer to a post, or null when the post failed.
 */
public interface NortaLorWebResult {
    void result(String res);
}
