// Stand-in for KLog (com.github.zhaokaiqiang.klog, not served by the registry): static logging to android.util.Log with the caller's place in each line.
package com.socks.library;

import android.text.TextUtils;
import android.util.Log;

public final class KLog {
    private static final String DEFAULT_MESSAGE = "execute";
    private static final String NULL = "null";
    private static final String PARAM = "Param";
    private static final int MAX_LENGTH = 4000;
    private static final int STACK_TRACE_INDEX = 3;

    private static final int D = Log.DEBUG;
    private static final int I = Log.INFO;
    private static final int E = Log.ERROR;
    private static final int A = Log.ASSERT;

    private KLog() {
    }

    public static void d(Object msg) {
        printLog(D, null, msg);
    }

    public static void d(String tag, Object... objects) {
        printLog(D, tag, objects);
    }

    public static void i(Object msg) {
        printLog(I, null, msg);
    }

    public static void e(Object msg) {
        printLog(E, null, msg);
    }

    public static void e(String tag, Object... objects) {
        printLog(E, tag, objects);
    }

    public static void a(String tag, Object... objects) {
        printLog(A, tag, objects);
    }

    /**
     * Every call is printed, because this stub has no switch to turn logging off, unlike KLog,
     * where init(false) silences all output.
     */
    private static void printLog(int level, String tagStr, Object... objects) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stackTrace[Math.min(STACK_TRACE_INDEX, stackTrace.length - 1)];
        String className = caller.getFileName() == null ? caller.getClassName() : caller.getFileName();
        String tag = TextUtils.isEmpty(tagStr) ? className.replace(".java", "") : tagStr;
        String header = "[ (" + className + ":" + caller.getLineNumber() + ")#" + caller.getMethodName() + " ] ";
        String msg = header + getObjectsString(objects);
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.println(level, tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }

    private static String getObjectsString(Object... objects) {
        if (objects == null) {
            return NULL;
        }
        if (objects.length == 0) {
            return DEFAULT_MESSAGE;
        }
        if (objects.length == 1) {
            return objects[0] == null ? NULL : objects[0].toString();
        }
        StringBuilder sb = new StringBuilder("\n");
        for (int i = 0; i < objects.length; i++) {
            Object object = objects[i];
            sb.append(PARAM).append("[").append(i).append("]").append(" = ")
                    .append(object == null ? NULL : object.toString()).append("\n");
        }
        return sb.toString();
    }
}
