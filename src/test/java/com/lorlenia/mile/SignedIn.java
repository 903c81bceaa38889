/*
 * Base for screen tests: JUnit signs in through Screens before each test and signs out after it.
 */
package com.lorlenia.mile;

import org.junit.After;
import org.junit.Before;

/** A screen test as rapper01: each test starts signed in at the login screen with the server stand-in running, and ends with the stand-in stopped. */
public abstract class SignedIn {

    @Before
    public void login() throws Exception {
        Screens.signedIn();
    }

    @After
    public void stopServer() throws Exception {
        Screens.signedOut();
    }
}
