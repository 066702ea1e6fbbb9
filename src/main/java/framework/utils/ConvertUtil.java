/*
 * Converts arbitrary objects to int, long, String or boolean by parsing their toString text,
 * treating null as zero, false or null; main prints sample conversions.
 */
package framework.utils;

public class ConvertUtil {

    public static int toInteger(Object v){
        String v2 = null == v ? "0":v.toString();
        // Text that is not a whole number, such as "12.5", throws NumberFormatException.
        int rst = Integer.parseInt(v2);
        return rst;
    }

    public static long toLong(Object v){
        String v2 = null == v ? "0":v.toString();
        long rst = Long.parseLong(v2);
        return rst;
    }

    public static String toString(Object v){
        if(null==v){
            return null;
        }
        String v2 = v.toString();
        return v2;
    }

    public static boolean toBoolean(Object v){
        // parseBoolean never throws: any text other than "true", ignoring case, gives false.
        String v2 = null == v ? "false":v.toString();
        boolean rst = Boolean.parseBoolean(v2);
        return rst;
    }

    public static void main(String[] arg){
        System.out.println(toInteger(null));
        System.out.println(toInteger("123"));
        System.out.println(toString(456.2));
        System.out.println(toBoolean("true"));
    }
}
