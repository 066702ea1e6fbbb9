/*
 * Holds user-related settings bound from the sys.user properties, with defaults used when a key is
 * absent.
 */
package framework.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "sys.user")
@Data
public class UserConfig {
  
  private Long superAdminId = 1L;
  
  private Integer superAdminPasswordChange = 0;

  private Integer adminRoleId = 1;
  
  private Integer loginFailCounterExpireSeconds = 300;
  
  private Integer loginFailMaxLimit = 5;
  
  private Integer passwordDefaultExpireDay = 90;

  private Integer defaultRoleId = 0;
  
  /**
   * Returns false when either the given id or the configured id is null. Otherwise it compares by
   * value, so with the default 1L, an input of 1L gives true.
   */
  public boolean checkIsSuperAdminId(Long uid) {
    if (uid == null)
      return false;
    if (getSuperAdminId() == null)
      return false;
    return uid.equals(getSuperAdminId());
  }

}
