/*
 * Checked exception that only carries a caller-supplied message, with no extra state.
 */
package com.lorlenia.mile.exception;

public class NotFindSuccessViewException extends Exception {
    public NotFindSuccessViewException(String message) {
        super(message);
    }
}
