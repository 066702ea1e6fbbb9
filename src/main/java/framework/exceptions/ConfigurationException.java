/*
 * A checked exception that signals bad or missing configuration, carrying only a message.
 */
package framework.exceptions;

/**
 * 配置错误
 */
public class ConfigurationException extends Exception {

	public ConfigurationException(String message) {
		super(message);
	}
}
