package framework.captcha;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.cache.Cache;

/**
 * Contract for image captchas whose codes are kept in a cache under a caller-supplied id.
 */
public interface Captcha {
	/**
	 * 初始化验证码到会话中
	 *
	 * @param id
	 * @return
	 */
	CaptchaInfo newCaptcha(String id);


	/**
	 * 输出验证码
	 *
	 * @param req
	 * @param resp
	 * @param id
	 * @throws IOException
	 */
	void output(HttpServletRequest req, HttpServletResponse resp, String id) throws IOException;


	/**
	 * 验证验证码
	 *
	 * @param id
	 * @param code
	 * @return
	 */
	boolean check(String id, String code);


	/**
	 * 移除验证码
	 *
	 * @param id
	 */
	void remove(String id);


	/**
	 * 获取缓存
	 *
	 * @return
	 */
	Cache getCache();

	/**
	 * 生成器
	 *
	 * @return
	 */
	CaptchaGenerator getGenerator();
}
