/*
 * Binds the sys.error.outputJson setting to a Boolean property, which is false when the setting is
 * absent.
 */
package framework.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "sys.error")
@Data
public class ErrorConfig {
	/**
	 * 输出JSON
	 */
	private Boolean outputJson=false;
}
