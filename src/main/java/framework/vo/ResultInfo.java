package framework.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 接口返回结果
 */
@Data
@AllArgsConstructor
public class ResultInfo {

	/**
	 * 返回数据
	 */
	private Object data;
}
