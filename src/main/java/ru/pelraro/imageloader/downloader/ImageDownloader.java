package ru.pelraro.imageloader.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageDownloader {

    // Written to a temporary file first, so that a reader never sees half an image.
    public void download(String url, File file) throws IOException {
        File temp = File.createTempFile("download", null, file.getParentFile());
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }
}
