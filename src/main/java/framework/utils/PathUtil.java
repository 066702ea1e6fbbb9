package framework.utils;

public class PathUtil {

	/**
	 * 去掉开头的斜杠，null 视为空路径
	 */
	public static String removeFirstSlash(String path) {
		// Removes every leading slash, so "//a/" becomes "a/".
		return path == null ? "" : path.replaceFirst("^/+", "");
	}

	/**
	 * 去掉结尾的斜杠，null 视为空路径
	 */
	public static String removeEndSlash(String path) {
		// Removes every trailing slash, so "a//" becomes "a".
		return path == null ? "" : path.replaceFirst("/+$", "");
	}
}
