/*
 * Runs FileStorageS3 against an S3Mock server in this JVM with a pre-created "files" bucket. It
 * round-trips text, bytes and streams, including a stream read back from S3. It also checks that
 * missing keys raise FileNotFoundException and that tryDelete reports failure for a bucket that
 * does not exist.
 */
package framework.storage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adobe.testing.s3mock.junit5.S3MockExtension;
import framework.config.S3Config;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * FileStorageS3 against S3Mock, an S3 server started in this JVM.
 */
class FileStorageS3Test {

    // S3Mock is a Spring Boot application too: keep the example's application.yml out of it
    @RegisterExtension
    static final S3MockExtension S3_MOCK = S3MockExtension.builder()
            .withProperty("spring.config.name", "s3mock").withInitialBuckets("files").silent().build();

    /**
     * Each test builds its own config and storage aimed at the mock's HTTP port.
     */
    private FileStorageS3 storage() {
        S3Config config = new S3Config();
        config.setEndPoint("http://localhost:" + S3_MOCK.getHttpPort());
        config.setRegion("us-east-1");
        config.setAccessKey("key");
        config.setSecretKey("secret");
        config.setBucket("files");
        // Path style keeps the bucket in the URL path, so requests go to localhost rather than a
        // bucket subdomain.
        config.setPathStyle(true);
        return new FileStorageS3(config);
    }

    @Test
    void savesAndReadsTextBytesAndStreams() throws Exception {
        FileStorageS3 storage = storage();
        // s3() returns the same client on repeated calls.
        assertSame(storage.s3(), storage.s3());
        storage.save("文件存储 ok", "a/text.txt");
        // Non-ASCII text must come back unchanged after the round trip.
        assertEquals("文件存储 ok", storage.getString("a/text.txt"));

        // These bytes include 0 and 255, which catches sign or text-encoding mistakes.
        byte[] data = {0, 1, 2, (byte) 255};
        storage.save(data, "a/data.bin");
        assertArrayEquals(data, storage.getData("a/data.bin"));

        storage.save(new BufferedInputStream(new ByteArrayInputStream(data)), "a/stream.bin");
        // try-with-resources closes the S3 stream even when the assertion fails.
        try (InputStream stream = storage.getStream("a/stream.bin")) {
            assertArrayEquals(data, IOUtils.toByteArray(stream));
        }

        // a stream read from S3 is copied through a temporary file
        try (InputStream stream = storage.getStream("a/text.txt")) {
            storage.save(stream, "a/copy.txt");
        }
        assertEquals("文件存储 ok", storage.getString("a/copy.txt"));
    }

    @Test
    void deletedOrMissingKeyIsFileNotFound() throws Exception {
        FileStorageS3 storage = storage();
        storage.save("gone soon", "b/gone.txt");
        storage.delete("b/gone.txt");

        // A deleted key reads as FileNotFoundException from both getStream and getString.
        assertThrows(FileNotFoundException.class, () -> storage.getStream("b/gone.txt"));
        assertThrows(FileNotFoundException.class, () -> storage.getString("b/gone.txt"));
        // Deleting a key that never existed still counts as success.
        assertTrue(storage.tryDelete("b/never.txt"));
        // getConfig returns the live config, so changing the bucket affects later calls.
        storage.getConfig().setBucket("no-such-bucket");
        assertFalse(storage.tryDelete("b/never.txt"));
    }
}
