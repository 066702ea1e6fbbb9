/*
 * The token payload: a user id and an expiry time, with Lombok accessors.
 */
package framework.security.token;

import java.util.Date;

import lombok.Data;

@Data
public class AuthTokenInfo {

    /**
     * 用户id
     */
    private Long id;

    /**
     * 过期时间
     */
    private Date expireTime;
}
