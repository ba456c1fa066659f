/*
 * Single-method callback that receives an Intent for reaching login.
 */
package com.solvovio.client.base.auth;

import android.content.Intent;

public interface LoginNavigator {
    void toLogin(Intent intent);
}
