/*
 * Subclasses FileProvider without changes, giving the app a separate provider class to declare on
 * its own.
 */
package com.lorlenia.mile.provider;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
