/*
 * A named, salted password encoding scheme that encodes passwords and verifies them against a
 * stored encoding.
 */
package framework.security.password;

public interface PasswordMode {

    String getName();

    String encode(String password, String salt);

    boolean matched(String password, String salt, String encodePassword);

}
