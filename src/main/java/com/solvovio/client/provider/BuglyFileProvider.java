/*
 * A FileProvider subclass with no members; all behavior is inherited.
 */
package com.solvovio.client.provider;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
