/*
 * Runtime-retained method marker carrying an operation description and two flags, both on by
 * default, saying whether request parameters and response results should be saved.
 */
package framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OperateLog {
	/**
	 * 操作内容描述
	 *
	 * @return
	 */
	String value() default "";

	/**
	 * 是否保存请求参数
	 */
	boolean isSaveRequest() default true;

	/**
	 * 是否保存响应结果
	 */
	boolean isSaveResponse() default true;
}
