/*
 * Builds a token by packing a user id, an expiry time and a random long into 24 bytes, passing
 * them through the AES256 instance built from the secret, and making the Base64 result URL-safe.
 * decode reverses these steps but reads back only the id and expiry. The random part makes two
 * tokens for the same id and time differ.
 */
package framework.security.token;

import framework.crypto.AES256;
import framework.utils.Base64Util;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthTokenBuilder {

    private static final Logger log = LoggerFactory.getLogger(AuthTokenBuilder.class);

    private AES256 aes256;

    public AuthTokenBuilder(String secret) {
        aes256 = new AES256(secret);
    }

    private String encode(Long userId, Date time) {
        Long timeMillis = time.getTime();
        long randomValue = new Random().nextLong();

        // write to buffer and crypt
        int index = 0;
        // The layout is bytes 0-7 for the id, 8-15 for the expiry millis and 16-23 for the random
        // value; decode relies on these offsets.
        ByteBuffer buffer = ByteBuffer.allocate(24);

        buffer = buffer.putLong(index, userId);
        index += 8;
        buffer = buffer.putLong(index, timeMillis);
        index += 8;
        buffer = buffer.putLong(index, randomValue);

        byte[] bytes = buffer.array();
        String encString = Base64Util.toUrlSafeBase64(aes256.encodeBase64(bytes));
        return encString;
    }

    public String encode(AuthTokenInfo authTokenInfo) {
        Long userId = authTokenInfo.getId();
        Date time = authTokenInfo.getExpireTime();

        String token = this.encode(userId, time);
        return token;
    }


    /**
     * The expiry is only returned, not checked, so callers must compare it themselves.
     */
    public AuthTokenInfo decode(String encodeContent) {
        encodeContent = Base64Util.fromUrlSafeBase64(encodeContent);

        byte[] bytes = aes256.decodeBase64(encodeContent);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);

        int index = 0;
        Long userId = buffer.getLong(index);
        index += 8;

        Long timeMillis = buffer.getLong(index);

        AuthTokenInfo authTokenInfo = new AuthTokenInfo();
        authTokenInfo.setId(userId);
        authTokenInfo.setExpireTime(new Date(timeMillis));

        return authTokenInfo;
    }

}
