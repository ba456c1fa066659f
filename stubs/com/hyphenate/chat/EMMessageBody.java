// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): base of the message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
