/*
 * Tests password modes and auth tokens. Encoded passwords carry a "mode," prefix that matched uses
 * to pick the mode, so values stored under one mode still match after the default changes. Modes
 * can be added, made default and removed. Tokens round-trip only under the secret that built them.
 */
package framework.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import framework.config.SecurityConfig;
import framework.security.password.PasswordMode;
import framework.security.password.PasswordServiceDefault;
import framework.security.token.AuthTokenBuilder;
import framework.security.token.AuthTokenInfo;

import java.util.Date;

import org.junit.jupiter.api.Test;

class SecurityTest {

    @Test
    void defaultPasswordModeIsPbkdf2AndStoredMd5StillMatches() {
        PasswordServiceDefault service = new PasswordServiceDefault();
        String encoded = service.encode("secret", "salt");

        assertTrue(encoded.startsWith("pbkdf2,"));
        // A random salt inside pbkdf2 makes each encoding of the same input differ.
        assertNotEquals(encoded, service.encode("secret", "salt"));
        assertTrue(service.matched("secret", "salt", encoded));
        assertFalse(service.matched("other", "salt", encoded));
        assertFalse(service.matched("secret", "pepper", encoded));
        // Without the "pbkdf2," prefix (7 characters), the value no longer matches.
        assertFalse(service.matched("secret", "salt", encoded.substring(7)));
        // Encoding under a named mode returns that mode's result with its name as the prefix.
        assertEquals("md5,99cd2e5a95d555ee7be3b038a4a84625", service.encode("md5", "secret", "salt"));
        // The md5 value is checked by md5 even though pbkdf2 is the default.
        assertTrue(service.matched("secret", "salt", "md5,99cd2e5a95d555ee7be3b038a4a84625"));
    }

    @Test
    void namedPasswordModes() {
        PasswordServiceDefault service = new PasswordServiceDefault();
        service.addMode(new PasswordMode() {
            public String getName() {
                return "plain";
            }

            public String encode(String password, String salt) {
                // This mode simply joins salt and password, which makes the expected text easy to
                // read below.
                return salt + password;
            }

            public boolean matched(String password, String salt, String encodePassword) {
                return encode(password, salt).equals(encodePassword);
            }
        });
        service.setDefaultMode("plain");

        assertEquals("plain,saltsecret", service.encode("secret", "salt"));
        // An md5 value still matches after the default has moved to plain.
        assertTrue(service.matched("secret", "salt", service.encode("md5", "secret", "salt")));
        service.delMode("plain");
        // Once plain is removed, a value carrying its prefix cannot be checked and throws.
        assertThrows(RuntimeException.class, () -> service.matched("secret", "salt", "plain,saltsecret"));
        // Only a registered mode can become the default.
        assertThrows(RuntimeException.class, () -> service.setDefaultMode("plain"));
    }

    @Test
    void authTokenCarriesIdAndExpireTime() {
        AuthTokenBuilder builder = new AuthTokenBuilder(new SecurityConfig().getTokenSecret());
        AuthTokenInfo info = new AuthTokenInfo();
        info.setId(42L);
        // The expiry has millisecond precision, and it must survive the round trip exactly.
        info.setExpireTime(new Date(1796947200123L));
        String token = builder.encode(info);

        // Tokens use only URL-safe Base64 characters with no padding.
        assertTrue(token.matches("[A-Za-z0-9_-]+"), token);
        AuthTokenInfo decoded = builder.decode(token);
        assertEquals(42L, decoded.getId());
        assertEquals(info.getExpireTime(), decoded.getExpireTime());
        AuthTokenBuilder other = new AuthTokenBuilder(new SecurityConfig().getTokenSecret());
        // A builder with another random secret rejects the token with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> other.decode(token));
    }
}
