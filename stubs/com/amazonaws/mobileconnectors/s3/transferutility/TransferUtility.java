// Stand-in for the AWS Mobile SDK for Android (aws-android-sdk-s3, not served by Maven Central): TransferUtility.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads files into a folder on this machine instead of an S3 bucket: a file uploaded under a key
 * is copied, on a background thread, to {@code <folder>/<region>/<key>}. The folder is the system
 * property {@code s3.standin.dir}, or else {@code s3-uploads} in the app's files folder. Each
 * upload reports IN_PROGRESS, its progress, then COMPLETED, or an error and FAILED.
 */
public class TransferUtility {
    public static final String FOLDER_PROPERTY = "s3.standin.dir";

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TransferUtility");
        thread.setDaemon(true);
        return thread;
    });

    private final File bucketFolder;

    private TransferUtility(File bucketFolder) {
        this.bucketFolder = bucketFolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Every copy finishes in the process that started it, so no transfer is left to resume. */
    public List<TransferObserver> resumeAllWithType(TransferType type) {
        return Collections.emptyList();
    }

    /**
     * Unlike the SDK, this needs no default bucket from the configuration and never throws for
     * lacking one.
     */
    public TransferObserver upload(String key, File file) {
        TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        File target = new File(bucketFolder, key);
        EXECUTOR.execute(() -> {
            observer.stateChanged(TransferState.IN_PROGRESS);
            long total = file.length();
            observer.progressChanged(0, total);
            try {
                long copied = copy(file, target);
                observer.progressChanged(copied, total);
                observer.stateChanged(TransferState.COMPLETED);
            } catch (IOException ex) {
                observer.error(ex);
                observer.stateChanged(TransferState.FAILED);
            }
        });
        return observer;
    }

    private static long copy(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long copied = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                copied += n;
            }
        }
        return copied;
    }

    public static class Builder {
        private Context context;
        private AWSConfiguration awsConfiguration;
        private AmazonS3Client s3Client;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public TransferUtility build() {
            // The SDK's builder has no such fallback to the configuration's context; there a
            // missing context() throws.
            if (context == null && awsConfiguration != null) {
                context = awsConfiguration.getContext();
            }
            if (context == null || s3Client == null) {
                throw new IllegalArgumentException("TransferUtility needs a context and an S3 client");
            }
            String folder = System.getProperty(FOLDER_PROPERTY);
            File root = folder != null ? new File(folder) : new File(context.getFilesDir(), "s3-uploads");
            return new TransferUtility(new File(root, s3Client.getRegion().getName()));
        }
    }
}
