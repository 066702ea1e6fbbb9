/*
 * Reads process environment variables, returning a caller-supplied default, or null, when the
 * variable is undefined.
 */
package framework.utils;

/**
 * 获取当前环境信息
 */
public class EnvUtil {

    public static String env(String key){
        String defaultVal = null;
        String rst = env(key,defaultVal);
        return rst;
    }

    public static String env(String key,String defaultVal){
        String env = System.getenv(key);
        // A variable that is defined but empty is returned unchanged.
        if(null==env){
            return defaultVal;
        }else{
            return env;
        }
    }
}
