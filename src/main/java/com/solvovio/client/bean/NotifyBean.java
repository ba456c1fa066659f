/*
 * Holds separate RedirectBean targets for Android and iOS.
 */
package com.solvovio.client.bean;

public class NotifyBean {
    public RedirectBean android;
    public RedirectBean ios;
}
