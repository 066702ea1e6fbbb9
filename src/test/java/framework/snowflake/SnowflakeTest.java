/*
 * Checks that both Snowflake generators give strictly increasing ids across sequence rollover and
 * that Snowflake16 ids have 16 digits. It also checks that worker or datacenter ids outside 0 to
 * 31 are rejected.
 */
package framework.snowflake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SnowflakeTest {

    @Test
    void idsAreUniqueAndIncreasing() {
        // more than one second's (Snowflake16) sequence, so it rolls over
        for (NextId generator : new NextId[] {new Snowflake16(1L, 2L), new SnowflakeWorker(1L, 2L, 0L)}) {
            long last = 0;
            for (int i = 0; i < 5000; i++) {
                long id = generator.nextId();
                // Each id must be greater than the previous one, which also proves that none
                // repeats.
                assertTrue(id > last);
                last = id;
            }
        }
        // Even with the largest worker and datacenter values, the id still has 16 digits.
        assertEquals(16, String.valueOf(new Snowflake16(31L, 31L).nextId()).length());
    }

    @Test
    void outOfRangeWorkerOrDatacenterThrows() {
        // 32 is one past the 5-bit maximum of 31, and -1 is below the minimum.
        assertThrows(IllegalArgumentException.class, () -> new Snowflake16(32L, 0L));
        assertThrows(IllegalArgumentException.class, () -> new Snowflake16(0L, -1L));
        assertThrows(IllegalArgumentException.class, () -> new SnowflakeWorker(32L, 0L, 0L));
        assertThrows(IllegalArgumentException.class, () -> new SnowflakeWorker(0L, 32L, 0L));
    }
}
