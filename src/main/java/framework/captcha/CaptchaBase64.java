/*
 * Captcha that stores each generated code in a Spring cache under a key built from the caller's id
 * and returns the image as a JPEG data URI inside a JSON result. output checks the id and the
 * cache, calls newCaptcha to generate and store the code, then encodes the image; check later
 * reads the stored code under the same key, and remove evicts it.
 */
package framework.captcha;

import framework.exceptions.ConfigurationException;
import framework.utils.JsonUtil;
import framework.vo.ResultInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.Cache;
import org.springframework.util.StringUtils;

/**
 * 图片base64的图形验证码
 */
public class CaptchaBase64 implements Captcha {

	private static final Logger log = LoggerFactory.getLogger(CaptchaBase64.class);

	/**
	 * 缓存
	 */
	@Getter
	Cache cache;

	/**
	 * 生成器
	 */
	@Setter
	@Getter
	CaptchaGenerator generator;

	/**
	 * 验证码不区分大小写
	 */
	@Setter
	@Getter
	Boolean ignoreCase = true;

	/**
	 * 使用默认的CaptchaGenerator配置项
	 *
	 * @param cache
	 */
	public CaptchaBase64(Cache cache) {
		this.generator = new CaptchaGenerator();
		this.cache = cache;
	}

	/**
	 * 使用指定的CaptchaGenerator配置项
	 *
	 * @param cache
	 * @param generator
	 */
	public CaptchaBase64(Cache cache, CaptchaGenerator generator) {
		this.generator = generator;
		this.cache = cache;
	}


	@Override
	public void output(HttpServletRequest req, HttpServletResponse resp, String id) throws IOException {
		if (!StringUtils.hasLength(id)) {
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			resp.getWriter().write("not set param id");
			return;
		}
		// This check comes before newCaptcha, which writes to the cache without a null check, so a
		// missing cache yields a 500 response instead.
		if (cache == null) {
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			resp.getWriter().write("not set cache");
			log.warn("Verification: not set cache");
			return;
		}
		CaptchaInfo captchaInfo = newCaptcha(id);
		String base64 = "";
		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			ImageIO.write(captchaInfo.getImage(), "jpeg", outputStream);
			base64 = Base64.getEncoder().encodeToString(outputStream.toByteArray());
		}
		Map<String, String> map = new HashMap<>();
		// The data URI prefix lets a client use the value directly as an image source, and the id
		// is echoed so the client can send it back with the answer.
		map.put("image_base", "data:image/jpeg;base64," + base64);
		map.put("id", id);
		ResultInfo resultInfo = new ResultInfo(map);
		// These three headers stop browsers and proxies from reusing an old captcha, since each
		// request stores a new code under the same id.
		resp.setHeader("Pragma", "no-cache");
		resp.setHeader("Cache-Control", "no-cache");
		resp.setDateHeader("Expires", 0);
		resp.setContentType("application/json");
		String s = JsonUtil.toJsonString(resultInfo);
		resp.getWriter().write(s);
	}

	@Override
	public CaptchaInfo newCaptcha(String id) {
		CaptchaInfo captchaInfo = generator.generate();
		cache.put(buildKey(id), captchaInfo.getCode());
		return captchaInfo;
	}

	@SneakyThrows
	@Override
	public boolean check(String id, String code) {
		if (!StringUtils.hasLength(id)) {
			return false;
		}
		if (!StringUtils.hasText(code)) {
			return false;
		}
		if (cache == null) {
			log.warn("Verification: not set cache");
			throw new ConfigurationException("not set cache");
		}
		// A missing entry gives null, and both comparisons then return false; with ignoreCase on,
		// the input abc matches a stored ABC.
		String captcha = cache.get(buildKey(id), String.class);
		return ignoreCase
				? code.equalsIgnoreCase(captcha)
				: code.equals(captcha);
	}

	@Override
	public void remove(String id) {
		if (cache != null) {
			cache.evict(buildKey(id));
		}
	}

	protected String buildKey(String id) {
		return "captcha:" + id;
	}

}
