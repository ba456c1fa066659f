/*
 * Gates interface calls behind login as a dynamic-proxy handler. When App.token is null it opens
 * LoginActivity and returns null without running the call. Otherwise it invokes the requested
 * method on the stored context with the original arguments and returns that result.
 */
package com.solvovio.client.base.auth;

import android.content.Context;
import android.content.Intent;

import com.solvovio.client.App;
import com.solvovio.client.module.login.LoginActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 利用代理得到当前需要执行的接口方法。
 */
public class LoginGuardHandler implements InvocationHandler {
    private Context context;

    public LoginGuardHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object onAuthLoginListener = null;
        if (App.token==null) { // 没有登录
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            onAuthLoginListener = method.invoke(this.context, args);
        }
        return onAuthLoginListener;
    }
}
