package framework.captcha;

import java.awt.image.BufferedImage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 图形验证码：验证码文本及其图片
 */
@Getter
@AllArgsConstructor
public class CaptchaInfo {

	/**
	 * 验证码
	 */
	String code;

	/**
	 * 图片
	 */
	BufferedImage image;
}
