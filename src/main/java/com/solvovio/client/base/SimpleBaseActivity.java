/*
 * Concrete subclass of BaseActivity that adds no members of its own.
 */
package com.solvovio.client.base;

public class SimpleBaseActivity extends BaseActivity {

}
