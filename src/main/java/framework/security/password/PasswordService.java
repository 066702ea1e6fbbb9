/*
 * Registry of named password modes that encodes with a default or chosen mode, verifies stored
 * encodings, and adds or removes modes.
 */
package framework.security.password;

import java.util.Collection;

public interface PasswordService {

    Collection<PasswordMode> modes();

    String encode(String password, String salt);

    String encode(String mode, String password, String salt);

    boolean matched(String password, String salt, String encodePassword);

    PasswordMode getMode(String name);

    void addMode(PasswordMode mode);

    void delMode(String name);

}
