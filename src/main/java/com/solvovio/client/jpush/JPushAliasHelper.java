/*
 * Registers a JPush alias made of a prefix and the caller's alias, with prefix "ut" when
 * ApiClient.baseUrl is the test host and "u" otherwise. Result code 6002 schedules the whole
 * bindAlias call again after 60 seconds, code 0 is logged, and any other code is dropped.
 */
package com.solvovio.client.jpush;

import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.socks.library.KLog;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.utils.CacheUtils;

import java.util.Set;

public class JPushAliasHelper{

    public static void bindAlias(final String alias){

        // For alias "42" the registered alias is "u42", or "ut42" against the test host.
        String head_ = "u";
        if (ApiClient.baseUrl.equals("http://api-test.example/")){
            head_ = "ut";
        }

        final String finalHead_ = head_;
        JPushInterface.setAlias(CacheUtils.getContext(), head_ + alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set set) {

                //处理返回值
                if (code == 6002){
                    //返回 6002 时，60 秒后重新设置别名
                    Handler handler = new Handler();
                    // The Handler binds to the Looper of the thread running gotResult; each 6002
                    // result schedules one more attempt, with no cap on retries.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryBindAlias(alias);
                        }
                    }, 60*1000);
                    KLog.d("SplashActivity", "set alias ("+ finalHead_ +alias+") delayed 60s");
                }else if(code == 0){
                    KLog.d("SplashActivity", "set alias ("+ finalHead_ +alias+") success");
                }
            }
        });
    }

    private static void retryBindAlias(String alias){
        bindAlias(alias);
    }

}
