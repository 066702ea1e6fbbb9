package framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Tests the null defaults of the ConvertUtil conversions, the EnvUtil lookup with and without a
 * fallback, and CharsetUtil falling back to UTF-8 when file.encoding is unset.
 */
class UtilTest {

    @Test
    void convertUtilDefaultsNull() {
        // null becomes 0 for numbers and false for booleans, but stays null for strings.
        assertEquals(0, ConvertUtil.toInteger(null));
        assertEquals(123, ConvertUtil.toInteger("123"));
        assertEquals(0L, ConvertUtil.toLong(null));
        assertEquals(1796947200123L, ConvertUtil.toLong("1796947200123"));
        assertNull(ConvertUtil.toString(null));
        // A double converts to its shortest decimal text.
        assertEquals("456.2", ConvertUtil.toString(456.2));
        assertFalse(ConvertUtil.toBoolean(null));
        assertTrue(ConvertUtil.toBoolean("true"));
    }

    @Test
    void envUtilFallsBackToDefault() {
        assertEquals(System.getenv("PATH"), EnvUtil.env("PATH", "none"));
        // An unset variable returns the given default, or null from the one-argument form.
        assertEquals("none", EnvUtil.env("FRAMEWORK_TEST_UNSET_VARIABLE", "none"));
        assertNull(EnvUtil.env("FRAMEWORK_TEST_UNSET_VARIABLE"));
    }

    @Test
    void charsetUtilFallsBackToUtf8() {
        // The original encoding is saved so that the finally block can restore it for later tests.
        String encoding = System.getProperty("file.encoding");
        try {
            System.setProperty("file.encoding", "ISO-8859-1");
            assertEquals("ISO-8859-1", CharsetUtil.getSystemCharset());
            System.clearProperty("file.encoding");
            // With file.encoding cleared, the charset falls back to UTF-8.
            assertEquals("UTF-8", CharsetUtil.getSystemCharset());
        } finally {
            System.setProperty("file.encoding", encoding);
        }
    }
}
