package ru.pelraro.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import ru.pelraro.serverapi.ServerCommandBase;

public class AvatarUrlCreator {

    private final Context context;

    public AvatarUrlCreator(Context context) {
        this.context = context;
    }

    public String getAvatarUrl(String email, String name, int size) {
        String url = ServerCommandBase.getBaseUrl(context) + "avatar?email=" + Uri.encode(email) + "&size=" + size;
        return TextUtils.isEmpty(name) ? url : url + "&name=" + Uri.encode(name);
    }
}
