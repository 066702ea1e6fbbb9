/*
 * Tests the two captcha outputs, a JPEG body and JSON with a data URL, against a shared in-memory
 * cache. Codes are stored under "captcha:" + id. The tests also cover case handling in check and
 * removal, and the 400 and 500 answers for a missing id or cache.
 */
package framework.captcha;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import framework.exceptions.ConfigurationException;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.cache.concurrent.ConcurrentMapCache;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class CaptchaTest {

	/**
	 * JUnit creates a new test instance per method, so each test gets an empty cache.
	 */
	ConcurrentMapCache cache = new ConcurrentMapCache("captcha");

	@Test
	void simpleWritesJpegWhoseCodeIsCached() throws Exception {
		CaptchaSimple captcha = new CaptchaSimple(cache);
		MockHttpServletResponse resp = new MockHttpServletResponse();
		captcha.output(new MockHttpServletRequest(), resp, "a");

		assertEquals("image/jpeg", resp.getContentType());
		// The body must parse as an image, not merely carry the right content type.
		assertNotNull(ImageIO.read(new ByteArrayInputStream(resp.getContentAsByteArray())));
		String code = cache.get("captcha:a", String.class);
		// The default generator length is 4 characters.
		assertEquals(4, code.length());
		assertTrue(captcha.check("a", code));
		assertFalse(captcha.check("a", code + "x"));
		captcha.remove("a");
		// After remove the cache entry is gone, so even the right code fails.
		assertFalse(captcha.check("a", code));
	}

	@Test
	void base64WritesJsonWithDataUrlAndId() throws Exception {
		CaptchaBase64 captcha = new CaptchaBase64(cache);
		MockHttpServletResponse resp = new MockHttpServletResponse();
		captcha.output(new MockHttpServletRequest(), resp, "b");

		assertEquals("application/json", resp.getContentType());
		// The JSON body wraps the captcha in a data object with id and image_base fields.
		JsonNode data = new ObjectMapper().readTree(resp.getContentAsString()).get("data");
		assertEquals("b", data.get("id").asText());
		String image = data.get("image_base").asText();
		String prefix = "data:image/jpeg;base64,";
		assertTrue(image.startsWith(prefix));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.substring(prefix.length())))));
		assertTrue(captcha.check("b", cache.get("captcha:b", String.class)));
	}

	@Test
	void checkIgnoresCaseUnlessTurnedOff() {
		CaptchaSimple captcha = new CaptchaSimple(cache);
		// Putting a known code straight into the cache makes the case checks deterministic.
		cache.put("captcha:c", "AbCd");
		// check ignores case by default.
		assertTrue(captcha.check("c", "abcd"));
		captcha.setIgnoreCase(false);
		assertFalse(captcha.check("c", "abcd"));
		assertTrue(captcha.check("c", "AbCd"));
		// A blank answer or an empty id fails rather than throwing.
		assertFalse(captcha.check("c", " "));
		assertFalse(captcha.check("", "AbCd"));
	}

	@Test
	void missingIdOrCacheIsRefused() throws Exception {
		for (Captcha captcha : List.of(new CaptchaSimple(cache), new CaptchaBase64(cache))) {
			MockHttpServletResponse resp = new MockHttpServletResponse();
			captcha.output(new MockHttpServletRequest(), resp, null);
			// A request without an id is answered with status 400.
			assertEquals(400, resp.getStatus());
		}
		for (Captcha captcha : List.of(new CaptchaSimple(null), new CaptchaBase64(null))) {
			MockHttpServletResponse resp = new MockHttpServletResponse();
			captcha.output(new MockHttpServletRequest(), resp, "d");
			// Without a cache, output answers 500, while check throws ConfigurationException.
			assertEquals(500, resp.getStatus());
			assertThrows(ConfigurationException.class, () -> captcha.check("d", "code"));
		}
	}
}
