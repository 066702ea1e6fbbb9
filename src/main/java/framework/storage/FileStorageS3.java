/*
 * Stores files as objects in a single S3 bucket, taking the endpoint, region, keys, bucket and
 * path style from S3Config. Every operation goes through s3(), which builds the client on first
 * use and then reuses it. save picks an upload path by stream type, getStream maps S3 errors to
 * IOException types, and delete removes an object by key.
 */
package framework.storage;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;

import framework.config.S3Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * S3 文件存储实现
 */
public class FileStorageS3  implements FileStorage {

    private S3Config config;

    /**
     * Built lazily by s3() and null until the first storage call.
     */
    private AmazonS3 s3;

    public FileStorageS3(S3Config config) {
        this.config = config;
    }

    protected String getBucket() {
        return config.getBucket();
    }

    /**
     * Synchronized so that concurrent first calls build only one client; later calls return the
     * cached one.
     */
    protected synchronized AmazonS3 s3() {
        if (this.s3 != null) {
            return this.s3;
        }
        // This local ClientConfiguration shadows the S3Config field, which is why the settings
        // below are read through this.config.
        ClientConfiguration config = new ClientConfiguration();
        AwsClientBuilder.EndpointConfiguration endpointConfig = new AwsClientBuilder.EndpointConfiguration(this.config.getEndPoint(), this.config.getRegion());
        AWSCredentials awsCredentials = new BasicAWSCredentials(this.config.getAccessKey(), this.config.getSecretKey());
        AWSCredentialsProvider awsCredentialsProvider = new AWSStaticCredentialsProvider(awsCredentials);
        AmazonS3 s3 = AmazonS3Client.builder()
                .withEndpointConfiguration(endpointConfig) // set OSS address
                .withClientConfiguration(config)
                .withCredentials(awsCredentialsProvider)
                .disableChunkedEncoding()
                .withPathStyleAccessEnabled(this.config.getPathStyle())	// amazon using virtual host style
                .build();
        this.s3 = s3;
        return s3;
    }

    @Override
    public void save(InputStream inputStream, String filePath) throws IOException {
        ObjectMetadata objectMetadata = new ObjectMetadata();

        // A stream read from S3, such as one returned by getStream, is first copied in full to a
        // temp file, and the upload then reads from that file.
        if (inputStream instanceof S3ObjectInputStream) {
            String name = UUID.randomUUID().toString();
            File tempFile = File.createTempFile(name, ".s3tmp");
            try {
                FileUtils.copyToFile(inputStream, tempFile);
                try (InputStream inputStream2 = new FileInputStream(tempFile)) {
                    s3().putObject(this.getBucket(), filePath, inputStream2, objectMetadata);
                }
            } finally {
                // Runs even if the copy or upload fails, so the temp file is removed; the result
                // of delete is not checked.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else {
            // Only for in-memory streams does available() equal the remaining byte count, so only
            // they get an explicit content length; other streams are uploaded with the length
            // unset.
            if (inputStream instanceof ByteArrayInputStream) {
                objectMetadata.setContentLength(inputStream.available());
            }
            s3().putObject(this.getBucket(), filePath, inputStream, objectMetadata);
        }

    }

    @Override
    public InputStream getStream(String filePath) throws IOException {
        try {
            S3Object object = s3().getObject(getBucket(), filePath);
            S3ObjectInputStream objectContent = object.getObjectContent();
            // The caller owns the returned stream and must close it to release the underlying HTTP
            // connection.
            return objectContent;
        }catch (AmazonS3Exception exception) {
            // A 404 becomes FileNotFoundException; any other S3 error is wrapped in a plain
            // IOException.
            if(exception.getStatusCode() == 404) {
                throw new FileNotFoundException("File not found (" + exception.getMessage() + ")");
            }else {
                throw new IOException("File not found", exception);
            }
        }
    }

    @Override
    public void delete(String filePath) throws IOException {
        // S3 service errors propagate here as unchecked exceptions, which tryDelete turns into
        // false.
        s3().deleteObject(this.getBucket(), filePath);
    }

    public S3Config getConfig() {
        return config;
    }
}
