package ru.pelraro.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import java.io.File;

import ru.pelraro.AppTestCase;
import ru.pelraro.util.DirectoryRepository;

public class ImageLoaderRepositoryImplTest extends AppTestCase {

    private ImageLoaderRepository repository;

    private void load(String name, int requests) {
        repository.createAvatarLoader(name + "@my.mail").loadAvatar(name, app);
        assertEquals(requests, server.requestCount("avatar"));
    }

    @Test
    public void loaderPerOwnAccountWithItsCaches() {
        addAccount("alice@my.mail");
        addAccount("bob@my.mail");
        repository = locate(ImageLoaderRepository.class);
        assertNotNull(((MailImageLoader) repository.getDefaultLoader()).getDefaultAvatarBitmap());
        load("carol", 1);
        load("bob", 2);
        File images = DirectoryRepository.from(app).getDefaultImageCacheDir().getParentFile();
        File carol = new File(images, "alice@my.mail/carol%40my.mail");
        File bob = new File(images, "bob@my.mail/bob%40my.mail");
        assertEquals(1, carol.getParentFile().list().length);
        assertEquals(carol.length() + bob.length(), repository.getCacheSize());
        bob.delete();
        load("bob", 2);
        repository.trimCaches();
        load("bob", 3);
        repository.cancelAllWork();
        load("dave", 3);
        repository.resumeAll();
        load("dave", 4);
        assertNotSame(repository.releaseImageLoader("bob@my.mail"), repository.getImageLoader("bob@my.mail"));
    }
}
