/*
 * The password mode named md5 hashes the password followed by the salt and returns the hex digest.
 * Matching re-encodes the password and compares the strings.
 */
package framework.security.password;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * 加盐的 MD5 密码（十六进制）
 */
public class PasswordMD5Mode implements PasswordMode {

    @Override
    public String getName() {
        return "md5";
    }

    @Override
    public String encode(String password, String salt) {
        // The salt is appended, not prepended, and the digest is always 32 hex characters.
        return DigestUtils.md5DigestAsHex((password + salt).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean matched(String password, String salt, String encodePassword) {
        return encode(password, salt).equals(encodePassword);
    }
}
