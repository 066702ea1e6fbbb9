/*
 * Defines a storage contract in which implementations supply only the stream-based save, getStream
 * and delete. The default methods map strings, byte arrays and whole-content reads onto those
 * three, using UTF-8 for text and closing every stream they open.
 */
package framework.storage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 *
 * 文件存储接口
 */
public interface FileStorage {

    /**
     *
     * 保存文本内容
     *
     * @param content 文本内容
     * @param filePath 存储文件路径
     * @throws IOException
     */
    default void save(String content, String filePath) throws IOException {
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        try (InputStream stream = new ByteArrayInputStream(contentBytes, 0, contentBytes.length)) {
            // The wrapping stream is closed as soon as the stream-based save returns, so
            // implementations must finish reading it inside save.
            this.save(stream, filePath);
        }
    }

    /**
     * 保存文件 以输入流方式
     */
    void save(InputStream inputStream, String filePath) throws IOException;

    /**
     * 保存文件 以字节数组方式
     */
    default void save(byte[] data, String filePath) throws IOException {
        // A null array fails on data.length before save is reached.
        try (InputStream stream = new ByteArrayInputStream(data, 0, data.length)) {
            this.save(stream, filePath);
        }
    }

    /**
     * 以String方式获取数据内容
     */
    default String getString(String filePath) throws IOException {
        String str = null;
        try (InputStream stream = this.getStream(filePath)) {
            // Reads the whole content into memory; a missing file surfaces as whatever getStream
            // throws.
            str = IOUtils.toString(stream, "UTF-8");
        }
        return str;
    }

    /**
     * 获取字节数组数据
     */
    default byte[] getData(String filePath) throws IOException {
        byte[] content;
        try (InputStream stream = this.getStream(filePath)) {
            content = IOUtils.toByteArray(stream);
        }
        return content;
    }

    /**
     * 获取输入流 以输入流方式
     */
    InputStream getStream(String filePath) throws IOException;

    /**
     * 删除文件
     */
    void delete(String filePath) throws IOException;

    /**
     * 尝试删除文件
     */
    default boolean tryDelete(String filePath){
        // Any exception from delete, unchecked ones included, is swallowed and reported only as
        // false.
        boolean deleted = true;
        try {
            this.delete(filePath);
        }catch (Exception e){
            deleted = false;
        }
        return deleted;
    }
}
