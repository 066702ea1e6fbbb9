/*
 * Keeps password modes in a map keyed by each mode's name and prefixes every encoding with the
 * name of the mode that produced it, as "mode,encoded". Matching reads that prefix back and
 * delegates to the named mode, so encodings from any registered mode stay verifiable after the
 * default changes. Writes to the map are synchronized on it; reads are not.
 */
package framework.security.password;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PasswordServiceDefault implements PasswordService {

    /**
     * Registering a second mode with the same name replaces the first.
     */
    private final Map<String, PasswordMode> encodeMap = new HashMap<>();

    // default Password mode
    private String defaultMode;

    public PasswordServiceDefault() {
        // init passwordmode: md5 matches passwords stored before, new ones use pbkdf2
        this.addMode(new PasswordMD5Mode());
        PasswordPBKDF2Mode mode = new PasswordPBKDF2Mode();
        this.addMode(mode);
        this.defaultMode = mode.getName();
    }

    /**
     * Only registered names are accepted here, but deleting the default mode later makes the
     * two-argument encode throw.
     */
    public void setDefaultMode(String mode) {
        if (!this.encodeMap.containsKey(mode)) {
            throw new RuntimeException("Not set password mode: " + mode);
        }
        this.defaultMode = mode;
    }

    @Override
    public Collection<PasswordMode> modes() {
        return encodeMap.values();
    }

    @Override
    public String encode(String password, String salt) {
        String mode = this.defaultMode;
        String en = this.getMode(mode).encode(password, salt);
        // For example, mode name m and mode output abc give "m,abc".
        return mode + "," + en;
    }

    @Override
    public String encode(String mode, String password, String salt) {
        String en = this.getMode(mode).encode(password, salt);
        return mode + "," + en;
    }

    @Override
    public boolean matched(String password, String salt, String encodePassword) {
        // password format:         mode,encode
        String[] items = encodePassword.split(",");
        // Encodings with no comma or more than one comma return false here; an unknown mode name
        // in the first part throws from getMode instead.
        if(items.length != 2) return false;
        
        String mode = items[0];
        encodePassword = items[1];
        boolean matched = this.getMode(mode).matched(password, salt, encodePassword);
        return matched;
    }

    @Override
    public PasswordMode getMode(String name) {
        PasswordMode passwordMode = this.encodeMap.get(name);
        if (passwordMode == null) {
            throw new RuntimeException("Not support PasswordMode: " + name);
        }
        return passwordMode;
    }

    @Override
    public void addMode(PasswordMode mode) {
        synchronized (this.encodeMap) {
            this.encodeMap.put(mode.getName(), mode);
        }
    }

    public void delMode(PasswordMode mode) {
        synchronized (this.encodeMap) {
            this.encodeMap.remove(mode.getName());
        }
    }

    @Override
    public void delMode(String name) {
        synchronized (this.encodeMap) {
            this.encodeMap.remove(name);
        }
    }

    /**
     * Returns the live map, so changes made through it bypass the locking used by addMode and
     * delMode.
     */
    public Map<String, PasswordMode> getEncodeMap() {
        return encodeMap;
    }

    public String getDefaultMode() {
        return defaultMode;
    }

}
