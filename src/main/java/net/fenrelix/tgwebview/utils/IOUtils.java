/*
 * Stream helpers for text and files, both moving bytes through copy: readString closes the stream
 * it is given, while writeStream closes only the file it opens and leaves the input stream to its
 * caller.
 */
package net.fenrelix.tgwebview.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 流读写的工具方法
 */
public class IOUtils {

    /**
     * 按UTF-8读完整个流并关闭它
     */
    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 把流写入文件（父目录不存在时创建），不关闭输入流
     */
    public static void writeStream(File file, InputStream in) throws IOException {
        File parent = file.getParentFile();
        // The isDirectory check comes first because mkdirs returns false for a directory that
        // already exists. A file with no parent part skips this step.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("无法创建目录: " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Only n bytes are written, since the last read is usually short: 10000 bytes go out as
        // 8192 and then 1808.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
