/*
 * Spring Boot tests of the example app. They run the generic service and mapper operations on Item
 * rows and check that configuration beans bind from the application settings. They also check how
 * context paths are joined. Each test runs in a transaction that is rolled back, so every test
 * starts without the rows added by the others.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.pagehelper.PageInfo;
import framework.config.ErrorConfig;
import framework.config.FileConfig;
import framework.config.S3Config;
import framework.config.SecurityConfig;
import framework.config.ServletConfig;
import framework.config.UserConfig;
import framework.snowflake.SnowflakeConfig;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class ExampleApplicationTest {

	@Autowired
	ItemService service;
	@Autowired
	ItemMapper mapper;

	@Autowired
	ErrorConfig errorConfig;
	@Autowired
	FileConfig fileConfig;
	@Autowired
	S3Config s3Config;
	@Autowired
	SecurityConfig securityConfig;
	@Autowired
	ServletConfig servletConfig;
	@Autowired
	UserConfig userConfig;
	@Autowired
	SnowflakeConfig snowflakeConfig;

	/**
	 * Inserts odd1, even2, odd3, even4 and odd5 with amounts 1 to 5. It returns their ids in load
	 * order, so ids.get(n) is the row with amount n + 1.
	 */
	private List<Long> addItems() {
		for (int i = 1; i <= 5; i++) {
			assertEquals(1, service.add(new Item(null, (i % 2 == 0 ? "even" : "odd") + i, i)));
		}
		// An Item with every field null places no condition, so all rows load.
		return service.load(new Item()).stream().map(Item::getId).toList();
	}

	@Test
	void baseServiceQueries() {
		List<Long> ids = addItems();
		assertEquals(5, ids.size());

		// No name equals "odd", so this list filters by partial name. It gives 3 matches (odd1,
		// odd3, odd5), and page 2 of size 2 holds only odd5.
		PageInfo<Item> page = service.list(new Item(null, "odd", null), 2, 2);
		assertEquals(3, page.getTotal());
		assertEquals(List.of("odd5"), page.getList().stream().map(Item::getName).toList());
		// The total counts all 5 rows, while the page holds 2.
		PageInfo<Item> loaded = service.load(new Item(), 1, 2);
		assertEquals(5, loaded.getTotal());
		assertEquals(2, loaded.getList().size());
		assertEquals(2, service.load(new Item(null, null, 2)).get(0).getAmount());
		assertEquals("odd3", service.one(new Item(null, null, 3)).getName());
		// first returns odd1, the first of the rows inserted above.
		assertEquals("odd1", service.first(new Item()).getName());
		assertEquals(5, service.count(new Item()));
		assertEquals("even4", service.loadById(ids.get(3)).getName());
		assertEquals(ids.subList(1, 3), service.loadByIds(ids.subList(1, 3)).stream().map(Item::getId).toList());
		// Excluding the first two ids leaves the last three, in the same order.
		assertEquals(ids.subList(2, 5), mapper.loadByNotIds(ids.subList(0, 2)).stream().map(Item::getId).toList());

		// The null amount is left unchanged, as the next line shows the amount still 1.
		assertEquals(1, service.update(new Item(ids.get(0), "first", null)));
		assertEquals(new Item(ids.get(0), "first", 1), service.loadById(ids.get(0)));
	}

	@Test
	void baseServiceDeletes() {
		List<Long> ids = addItems();

		// Deletes odd1 (ids 0), and the next two lines delete ids 1 and 2.
		assertEquals(1, service.delete(new Item(null, "odd1", null)));
		assertEquals(1, service.deleteById(ids.get(1)));
		assertEquals(1, service.deleteByIds(List.of(ids.get(2))));
		// By now only ids 3 and 4 remain, so "all but ids 4" removes exactly one row.
		assertEquals(1, mapper.deleteByNotIds(List.of(ids.get(4))));
		assertEquals(ids.subList(4, 5), service.load(new Item()).stream().map(Item::getId).toList());
	}

	@Test
	void settingsBindFromApplicationSettings() {
		assertTrue(errorConfig.getOutputJson());
		assertEquals("target/tmp", fileConfig.getTmpPath());
		assertEquals("target/storage", fileConfig.getStoragePath());
		assertEquals("s3", fileConfig.getStorageType());
		assertEquals("http://localhost:9090", s3Config.getEndPoint());
		assertEquals("us-east-1", s3Config.getRegion());
		assertEquals("example", s3Config.getAccessKey());
		assertEquals("example", s3Config.getSecretKey());
		assertEquals("example", s3Config.getBucket());
		assertTrue(s3Config.getPathStyle());
		assertEquals(3L, snowflakeConfig.getWorker());
		assertEquals(4L, snowflakeConfig.getCenter());
		assertEquals(16L, snowflakeConfig.getLength());

		// The secret comes from the settings. A SecurityConfig built directly instead generates a
		// new random 32-character secret each time.
		assertEquals("0123456789abcdef0123456789abcdef", securityConfig.getTokenSecret());
		String generated = new SecurityConfig().getTokenSecret();
		assertEquals(32, generated.length());
		assertNotEquals(generated, new SecurityConfig().getTokenSecret());

		// Id 7 is set as a super admin. Other ids and null are not.
		assertTrue(userConfig.checkIsSuperAdminId(7L));
		assertFalse(userConfig.checkIsSuperAdminId(1L));
		assertFalse(userConfig.checkIsSuperAdminId(null));
	}

	@Test
	void appPathJoinsContextPathWithOneSlash() {
		// A context path of /api is joined to the given path with exactly one slash, whether or
		// not that path starts with one.
		assertEquals("/api/logo.png", ServletConfig.getAppPath("logo.png"));
		assertEquals("/api/img/logo.png", ServletConfig.getAppPath("/img/logo.png"));
		try {
			servletConfig.setContextPath("/api/");
			assertEquals("/api/logo.png", ServletConfig.getAppPath("/logo.png"));
			servletConfig.setContextPath(null);
			// Without a context path the result is just a leading slash plus the path.
			assertEquals("/logo.png", ServletConfig.getAppPath("logo.png"));
		} finally {
			// The static getAppPath sees changes made through this bean, so /api is restored for
			// the other tests that share the context.
			servletConfig.setContextPath("/api");
		}
	}
}
