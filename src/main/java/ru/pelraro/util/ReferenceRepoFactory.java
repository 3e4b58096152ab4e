package ru.pelraro.util;

import android.content.Context;

import ru.pelraro.data.cmd.database.MailEntityReferenceRepository;

public interface ReferenceRepoFactory {

    MailEntityReferenceRepository createRepository(Context context);
}
