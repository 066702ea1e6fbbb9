/*
 * Exposes the bound server.servlet context path through a static helper, so callers outside the
 * Spring container can build paths under it.
 */
package framework.config;

import framework.runtime.SystemContext;
import framework.utils.PathUtil;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "server.servlet")
@Data
public class ServletConfig {

  private String contextPath;

  private static ServletConfig _instance = null;

  /**
   * The first call fetches the bean from SystemContext and caches it in the static field, so the
   * application context must be ready by then.
   */
  private static ServletConfig instance() {
    if (_instance == null) {
      _instance = SystemContext.getBean(ServletConfig.class);
    }
    return _instance;
  }

  public static String getAppPath(String fileName) {
    fileName = PathUtil.removeFirstSlash(fileName);
    // Joins the two parts with one '/' after the PathUtil helpers have processed each side.
    String fullName = PathUtil.removeEndSlash(instance().contextPath) + "/" + fileName;
    return fullName;
  }

}
