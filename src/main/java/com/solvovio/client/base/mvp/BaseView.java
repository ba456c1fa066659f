/*
 * Callbacks that presenters use to report errors, toasts and loading state.
 */
package com.solvovio.client.base.mvp;

public interface BaseView {

    void showError(String errorMsg);

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
