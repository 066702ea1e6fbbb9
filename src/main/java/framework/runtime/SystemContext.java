/*
 * Keeps the Spring ApplicationContext in a static field so that code outside Spring can look up
 * beans by type.
 */
package framework.runtime;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 保存 Spring 上下文，供非 Spring 管理的代码获取 Bean
 */
@Component
public class SystemContext implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> type) {
		// Until Spring has called setApplicationContext, context is null and this call throws
		// NullPointerException.
		return context.getBean(type);
	}
}
