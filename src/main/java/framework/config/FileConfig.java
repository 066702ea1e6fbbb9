/*
 * Binds sys.file properties for a temporary directory, a storage directory and a storage type;
 * each stays null when not configured.
 */
package framework.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "sys.file")
@Data
public class FileConfig {
	/**
	 * 临时目录
	 */
	private String tmpPath;

	/**
	 * 存储目录
	 */
	private String storagePath;

	/**
	 * 存储类型
	 */
	private String storageType;
}
