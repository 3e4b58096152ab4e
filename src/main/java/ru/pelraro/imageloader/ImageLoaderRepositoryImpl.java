/*
 * Keeps one image loader per account name, plus a shared default loader and a stickers loader, and
 * applies trim, resume, size and cancel operations across all of them. Per-account loaders are
 * built on first request in getLoader, each with its own cache directory from DirectoryRepository,
 * and stay in the map until removeLoader drops them. Every method that reads or writes the map is
 * synchronized on the instance. The default and stickers loaders are built once in the constructor
 * and are never kept in the map.
 */
package ru.pelraro.imageloader;

import android.accounts.Account;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ru.pelraro.MailApplication;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.imageloader.cache.ImageCacheParams;
import ru.pelraro.imageloader.downloader.ImageDownloaderFactoryImpl;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.util.DirectoryRepository;
import ru.pelraro.util.bitmapfun.upgrade.CacheSizeInfoImpl;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.Locator;

@LogConfig(logLevel = Level.D, logTag = "ImageLoaderRepositoryImpl")
public class ImageLoaderRepositoryImpl implements ImageLoaderRepository {

    public static final Log log = Log.getLog(ImageLoaderRepositoryImpl.class);

    private final MailImageLoader defaultLoader;
    private final StickersImageLoader stickersLoader;

    /**
     * Holds only per-account loaders keyed by account name; the default loader lives outside it,
     * so each bulk method handles the default loader in a separate step.
     */
    private final Map<String, MailImageLoader> loaders;
    private final Context context;
    private final Bitmap placeholderBitmap;
    private final Bitmap avatarBitmap;
    private final AccountManagerWrapper accountManager;
    /**
     * Not set in the constructor; getDataManager fills it on first use.
     */
    private CommonDataManager dataManager;

    /**
     * Creates the repository together with the default and the stickers image loaders.
     *
     * @param context The context.
     */
    public ImageLoaderRepositoryImpl(Context context) {
        log.d("Repo created");
        loaders = new HashMap<>();
        this.context = context;
        Resources resources = context.getResources();
        // Both bitmaps are decoded once here and shared by every loader that buildLoader makes;
        // the stickers loader never receives them.
        placeholderBitmap = BitmapFactory.decodeResource(resources, com.my.mail.R.drawable.avatar_placeholder);
        avatarBitmap = BitmapFactory.decodeResource(resources, com.my.mail.R.drawable.avatar);
        // Must run after the two bitmaps are decoded, because buildLoader passes placeholderBitmap
        // and avatarBitmap to the new loader and would otherwise hand it nulls.
        defaultLoader = createDefaultLoader();
        stickersLoader = createStickersLoader();
        accountManager = MailApplication.from(this.context).getAccountManagerWrapper();
    }

    @Override
    public ImageLoader getImageLoader(@NonNull String account) {
        return getLoader(account);
    }

    private CommonDataManager getDataManager() {
        if (dataManager == null) {
            dataManager = CommonDataManager.from(context);
        }
        return dataManager;
    }

    /**
     * Get-or-create under the instance lock, so concurrent callers asking for a new name receive
     * the same loader instance and only one cache is initialised for it.
     */
    public synchronized MailImageLoader getLoader(@NonNull String accountName) {
        MailImageLoader mailImageLoader = loaders.get(accountName);
        if (mailImageLoader == null) {
            mailImageLoader = createLoader(accountName);
            loaders.put(accountName, mailImageLoader);
        }
        return mailImageLoader;
    }

    @Override
    public StickersImageLoader getStickersLoader() {
        return stickersLoader;
    }

    @Override
    public SafeAvatarLoader createAvatarLoader(final String login) {
        // The login is first mapped to a usable account, so an unauthorized or invalid login gets
        // the active account's loader, while the avatar loader itself is still created with the
        // login as given.
        return new SafeAvatarLoaderImpl(getLoader(resolveAccountName(login)), login);
    }

    /**
     * Returns the given account name if it is an authorized account, otherwise the data manager's fallback login.
     */
    private String resolveAccountName(String accountName) {

        // For example, a login matching an account that is unauthorized or marked invalid does not
        // return; the loop ends and the data manager's active login is used, as it is when no
        // account name matches.
        for (Account account : accountManager.getAccountsByType("com.my.mail")) {
            if (account.name.equals(accountName)) {
                if (!MailboxProfile.isUnauthorized(accountName, accountManager)
                        && !Authenticator.isAccountInvalid(accountManager, account)) {
                    return account.name;
                }
            }
        }
        return getDataManager().getActiveLogin();
    }

    @Override
    public MailImageLoader getDefaultLoader() {
        return defaultLoader;
    }

    @Override
    public ImageLoader releaseImageLoader(String accountName) {
        return removeLoader(accountName);
    }

    /**
     * Only removes the loader from the map and returns it; nothing is cancelled or trimmed here,
     * so the caller decides what to do with it.
     */
    public synchronized MailImageLoader removeLoader(String accountName) {
        return loaders.remove(accountName);
    }

    @Override
    public synchronized void trimCaches() {
        for (MailImageLoader loader : loaders.values()) {
            loader.trimCache();
        }
        getDefaultLoader().trimCache();
    }

    @Override
    public synchronized void resumeAll() {
        // getLoader creates loaders for accounts that lack one, so resuming also fills the map;
        // the nested call re-enters the lock this thread already holds.
        for (MailboxProfile account : CommonDataManager.from(context).getAccounts()) {
            getLoader(account.getLogin()).resume(context, Locator.locate(context, RequestArbiter.class));
        }
        getDefaultLoader().resume(context, Locator.locate(context, RequestArbiter.class));
    }

    @Override
    public synchronized long getCacheSize() {
        // The total starts from the default loader and adds each per-account loader; the stickers
        // loader is not counted.
        long size = defaultLoader.getCacheSize();
        for (MailImageLoader loader : loaders.values()) {
            size += loader.getCacheSize();
        }
        return size;
    }

    @Override
    public synchronized void cancelAllWork() {
        log.i("cancelAllWork()");
        defaultLoader.cancelWork();
        for (MailImageLoader loader : loaders.values()) {
            loader.cancelWork();
        }
    }

    /**
     * Each account name gets its own cache directory, so separate accounts do not share cached
     * images.
     */
    private MailImageLoader createLoader(@NonNull String accountName) {
        File accountCacheDir = DirectoryRepository.from(context).getAccountImageCacheDir(accountName);
        return buildLoader(accountName, accountCacheDir);
    }

    private MailImageLoader createDefaultLoader() {
        File cacheDir = DirectoryRepository.from(context).getDefaultImageCacheDir();
        // A null account marks this as the default loader rather than one bound to an account.
        return buildLoader(null, cacheDir);
    }

    private MailImageLoader buildLoader(@Nullable String account, File file) {
        ImageCacheParams cacheParams = new ImageCacheParams(file, 0.05f);
        MailImageLoader loader = new MailImageLoader(context, account, com.my.mail.R.drawable.avatar,
                context.getResources().getDimensionPixelSize(com.my.mail.R.dimen.default_avatar_size),
                Locator.locate(context, AvatarUrlCreator.class),
                new ImageDownloaderFactoryImpl(), new CacheSizeInfoImpl(context));
        // The cache is set up right after construction, before the shared bitmaps are attached.
        loader.initImageCache(cacheParams, context);
        loader.setPlaceholderBitmap(placeholderBitmap);
        loader.setDefaultAvatarBitmap(avatarBitmap);
        return loader;
    }

    private StickersImageLoader createStickersLoader() {
        File cacheDir = DirectoryRepository.from(context).getStickersImageCacheDir();
        ImageCacheParams cacheParams = new ImageCacheParams(cacheDir, 0.05f);
        // Unlike buildLoader, this adds the stickers directory to the constructor arguments, uses
        // the stickers cache directory and sets no placeholder or default avatar bitmap.
        StickersImageLoader loader = new StickersImageLoader(context, null, com.my.mail.R.drawable.avatar,
                context.getResources().getDimensionPixelSize(com.my.mail.R.dimen.default_avatar_size),
                Locator.locate(context, AvatarUrlCreator.class),
                new ImageDownloaderFactoryImpl(), DirectoryRepository.from(context).getStickersDir(),
                new CacheSizeInfoImpl(context));
        loader.initImageCache(cacheParams, context);
        return loader;
    }

}
