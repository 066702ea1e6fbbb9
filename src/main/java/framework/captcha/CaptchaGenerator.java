/*
 * Builds a random code from the allowed characters and draws it on a white RGB image crossed by
 * six random lines. It returns the code and the image together as a CaptchaInfo. Width, height and
 * length are read on each generate call, and all instances share one random source.
 */
package framework.captcha;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

import lombok.Getter;
import lombok.Setter;

/**
 * 图形验证码生成器
 */
@Setter
@Getter
public class CaptchaGenerator {

	/**
	 * 验证码字符，去掉了易混淆的 0 O 1 I l
	 */
	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";

	private static final Random RANDOM = new SecureRandom();

	/**
	 * 图片宽度
	 */
	int width = 120;

	/**
	 * 图片高度
	 */
	int height = 40;

	/**
	 * 验证码长度
	 */
	int length = 4;

	/**
	 * 生成验证码及其图片
	 *
	 * @return
	 */
	public CaptchaInfo generate() {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < length; i++) {
			code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		// jpeg 不支持透明通道，使用 RGB
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		// 干扰线
		for (int i = 0; i < 6; i++) {
			g.setColor(randomColor());
			g.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height));
		}
		// The glyph size is two thirds of the height, which is 26 points at the default height of
		// 40.
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height * 2 / 3));
		// Splits the width into length+1 slots. With the defaults the slot is 120/5 = 24, so
		// characters start at x = 12, 36, 60 and 84 on baseline y = 30.
		int step = width / (length + 1);
		for (int i = 0; i < length; i++) {
			g.setColor(randomColor());
			g.drawString(String.valueOf(code.charAt(i)), step / 2 + i * step, height * 3 / 4);
		}
		g.dispose();
		return new CaptchaInfo(code.toString(), image);
	}

	/**
	 * Each channel stays below 150, so text and lines stay dark against the white background.
	 */
	private Color randomColor() {
		return new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150));
	}
}
