/*
 * The password mode named pbkdf2 feeds password+salt to Spring's PBKDF2 encoder. The encoder adds
 * its own random 16-byte salt, so two encodings of the same input differ. Matching reads that salt
 * back from the stored value.
 */
package framework.security.password;

import org.springframework.security.crypto.password.Pbkdf2PasswordEncoder;

/**
 * 加盐的 PBKDF2WithHmacSHA256 密码（另加 16 字节随机盐，十六进制）
 */
public class PasswordPBKDF2Mode implements PasswordMode {

    /**
     * The arguments are an empty secret, a 16-byte generated salt, 310000 iterations and a 256-bit
     * hash.
     */
    private final Pbkdf2PasswordEncoder encoder = new Pbkdf2PasswordEncoder("", 16, 310000, 256);

    public PasswordPBKDF2Mode() {
        encoder.setAlgorithm(Pbkdf2PasswordEncoder.SecretKeyFactoryAlgorithm.PBKDF2WithHmacSHA256);
    }

    @Override
    public String getName() {
        return "pbkdf2";
    }

    @Override
    public String encode(String password, String salt) {
        return encoder.encode(password + salt);
    }

    @Override
    public boolean matched(String password, String salt, String encodePassword) {
        return encoder.matches(password + salt, encodePassword);
    }
}
