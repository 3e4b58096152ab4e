package ru.pelraro.imageloader.downloader;

/**
 * Gives the downloader the image loaders use.
 */
public class ImageDownloaderFactoryImpl {

    public ImageDownloader create() {
        return new ImageDownloader();
    }
}
