// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): client options passed to EMClient.init (the defaults are used).
package com.hyphenate.chat;

public class EMOptions {
}
