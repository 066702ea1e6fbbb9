/*
 * Returns the JVM file.encoding property, or the name of UTF-8 when that property is absent.
 */
package framework.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.StringUtils;

public class CharsetUtil {

	public static String getSystemCharset() {
		String defaultCharset = System.getProperty("file.encoding");
		// 未设置时默认使用 UTF-8
		if (!StringUtils.hasLength(defaultCharset)) {
			defaultCharset = StandardCharsets.UTF_8.displayName();
		}
		return defaultCharset;
	}
}
