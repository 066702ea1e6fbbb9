/*
 * Turns objects into JSON text through one shared Jackson ObjectMapper with default settings.
 * Failures are thrown as JsonProcessingException.
 */
package framework.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String toJsonString(Object value) throws JsonProcessingException {
		return MAPPER.writeValueAsString(value);
	}
}
