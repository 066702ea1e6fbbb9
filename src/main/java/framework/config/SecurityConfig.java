/*
 * Holds the settings bound from the sys.security properties, with Lombok generating the getters
 * and setters that the binding uses. The only logic is in the constructor, which gives the token
 * secret a random 32-character value so it is never null before binding.
 */
package framework.config;

import java.security.SecureRandom;
import java.util.Base64;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "sys.security")
@Data
public class SecurityConfig {
  private static final Logger log = LoggerFactory.getLogger(SecurityConfig.class);

  private String passwordMode;
  
  private String tokenSecret;
  private Integer tokenSeconds;
  
  private String loginPath = "/auth/login";
  private String logoutPath = "/auth/logout";
  
  private Boolean enableBasicAuth = true;
  private Boolean enableBearerToken = true;
  private Boolean enableSession = false;
  private String cookiePath = null;
  private Integer rememberMeMaxSeconds = 0;
  
  private Boolean enableLoginCaptcha = false;
  
  private Boolean enableCsrf = false;
  
  private String pathAuthList = null;
  private String pathAnonList = null;

  public SecurityConfig() {
    // Random fallback secret; replaced when sys.security.token-secret is bound
    if (tokenSecret == null) {
      byte[] bytes = new byte[50];
      new SecureRandom().nextBytes(bytes);
      // 50 random bytes encode to 68 Base64 characters, since ceil(50/3)*4 = 68, and only the
      // first 32 are kept.
      tokenSecret = Base64.getEncoder().encodeToString(bytes).substring(0, 32);
      log.info("Generate security key");
    }    
  }
}
