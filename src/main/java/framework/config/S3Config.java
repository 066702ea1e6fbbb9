/*
 * Binds the sys.s3 settings (endpoint, region, credentials, bucket and addressing style) into a
 * Spring bean. pathStyle is false when it is not set.
 */
package framework.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "sys.s3")
@Data
public class S3Config {
	/**
	 * 服务地址
	 */
	private String endPoint;

	/**
	 * 区域
	 */
	private String region;

	private String accessKey;

	private String secretKey;

	/**
	 * 存储桶
	 */
	private String bucket;

	/**
	 * 使用路径方式访问存储桶（否则为虚拟主机方式）
	 */
	private Boolean pathStyle = false;
}
