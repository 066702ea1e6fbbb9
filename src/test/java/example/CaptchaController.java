/*
 * A test REST controller that serves captcha images, as JPEG or as Base64 JSON, and checks
 * answers. Both Captcha objects share one in-memory cache, so a code issued by either endpoint can
 * be checked through image.check.
 */
package example;

import framework.captcha.Captcha;
import framework.captcha.CaptchaBase64;
import framework.captcha.CaptchaSimple;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.cache.Cache;
import org.springframework.cache.concurrent.ConcurrentMapCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/captcha")
public class CaptchaController {

	/**
	 * Codes live only in this process's memory and are lost on restart.
	 */
	private final Cache cache = new ConcurrentMapCache("captcha");
	private final Captcha image = new CaptchaSimple(cache);
	private final Captcha base64 = new CaptchaBase64(cache);

	@GetMapping("/image")
	public void image(HttpServletRequest req, HttpServletResponse resp, @RequestParam(required = false) String id) throws IOException {
		image.output(req, resp, id);
	}

	@GetMapping("/base64")
	public void base64(HttpServletRequest req, HttpServletResponse resp, @RequestParam(required = false) String id) throws IOException {
		base64.output(req, resp, id);
	}

	@GetMapping("/check")
	public boolean check(@RequestParam String id, @RequestParam String code) {
		// The code is removed only after a correct answer, so it cannot be reused, while a wrong
		// guess leaves it in place for another try.
		boolean passed = image.check(id, code);
		if (passed) {
			image.remove(id);
		}
		return passed;
	}
}
