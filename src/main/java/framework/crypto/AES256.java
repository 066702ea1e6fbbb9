/*
 * Encrypts and decrypts bytes with AES/GCM under a key taken from the UTF-8 bytes of a secret. The
 * output is Base64 text of the IV followed by the ciphertext and tag. encodeBase64 and
 * decodeBase64 each build a new Cipher through cipher(), so no cipher state carries over between
 * calls.
 */
package framework.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密钥为 secret 的字节（32 个字符即 256 位）。
 * 使用 AES/GCM，随机 IV 放在密文之前。
 */
public class AES256 {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * A 12-byte nonce is the IV size GCM takes directly, and decoding splits off exactly this many
     * leading bytes.
     */
    private static final int IV_LENGTH = 12;
    /**
     * The 128-bit authentication tag is appended to the ciphertext by doFinal and checked on
     * decryption.
     */
    private static final int TAG_BITS = 128;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public AES256(String secret) {
        // AES accepts only 16, 24 or 32 key bytes. Other lengths fail when the cipher is
        // initialised, and that failure surfaces as the wrapped exceptions below.
        this.key = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /**
     * 加密，返回 Base64 文本
     */
    public String encodeBase64(byte[] data) {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV for each call means the same data encrypts to different text every
        // time.
        random.nextBytes(iv);
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
            // The layout is IV (12 bytes) followed by ciphertext plus tag, which is the order
            // decodeBase64 expects.
            byte[] bytes = ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
            return Base64.getEncoder().encodeToString(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * 解密 Base64 文本
     */
    public byte[] decodeBase64(String content) {
        byte[] bytes = Base64.getDecoder().decode(content);
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(bytes, IV_LENGTH));
            // If the data was altered or the key differs, the tag check fails here, and the caller
            // sees IllegalArgumentException.
            return cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }
}
