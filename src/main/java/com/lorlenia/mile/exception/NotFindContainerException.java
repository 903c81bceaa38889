/*
 * Checked exception that only carries a caller-supplied message, with no extra state.
 */
package com.lorlenia.mile.exception;

public class NotFindContainerException extends Exception {
    public NotFindContainerException(String message) {
        super(message);
    }
}
