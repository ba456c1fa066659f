// Stand-in for JPush Android SDK (cn.jpush, not served; native libs): result of setting an alias or tags (code 0 is success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
