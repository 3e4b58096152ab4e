package ru.pelraro.util;

import android.content.Context;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.cmd.database.MailEntityReferenceRepository;
import ru.pelraro.data.cmd.database.MailEntityReferenceRepositoryImpl;
import ru.pelraro.data.cmd.database.MailEntityReferenceRepositoryStub;
import ru.pelraro.utils.Locator;

public class ReferenceRepoFactoryImpl implements ReferenceRepoFactory {

    private final boolean enabled;

    public ReferenceRepoFactoryImpl(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public MailEntityReferenceRepository createRepository(Context context) {
        return enabled ? new MailEntityReferenceRepositoryImpl(Locator.locate(context, DatabaseDaoProvider.class))
                : new MailEntityReferenceRepositoryStub();
    }
}
