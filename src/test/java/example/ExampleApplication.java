package example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import tk.mybatis.spring.annotation.MapperScan;

/**
 * An application that joins the framework: its settings, captchas and a base service on H2.
 */
@SpringBootApplication(scanBasePackages = {"framework", "example"})
@MapperScan("example")
public class ExampleApplication {

	// Scanning framework too loads its configs and components, and MapperScan finds ItemMapper.
	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}
}
