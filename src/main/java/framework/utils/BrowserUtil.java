/*
 * Declares an empty utility class in the framework utilities package, with no members.
 */
package framework.utils;

public class BrowserUtil {
}
