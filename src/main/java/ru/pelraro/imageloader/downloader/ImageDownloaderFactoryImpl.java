package ru.pelraro.imageloader.downloader;

public class ImageDownloaderFactoryImpl {

    public ImageDownloader create() {
        return new ImageDownloader();
    }
}
