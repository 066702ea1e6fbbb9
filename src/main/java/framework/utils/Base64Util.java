package framework.utils;

import java.util.Base64;

public class Base64Util {

    /**
     * 标准 Base64 文本转为 URL 安全（无填充）的 Base64 文本
     */
    public static String toUrlSafeBase64(String base64) {
        // Decodes and re-encodes, so invalid input throws IllegalArgumentException. Example:
        // "YQ==" becomes "YQ".
        return Base64.getUrlEncoder().withoutPadding().encodeToString(Base64.getDecoder().decode(base64));
    }

    /**
     * URL 安全的 Base64 文本转回标准 Base64 文本
     */
    public static String fromUrlSafeBase64(String urlSafeBase64) {
        // The URL decoder accepts unpadded input, and the result gets its padding back.
        return Base64.getEncoder().encodeToString(Base64.getUrlDecoder().decode(urlSafeBase64));
    }
}
