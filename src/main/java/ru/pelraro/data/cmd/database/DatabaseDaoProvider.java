package ru.pelraro.data.cmd.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.SmartReply;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.util.push.NewMailPush;

public class DatabaseDaoProvider extends OrmLiteSqliteOpenHelper {

    public DatabaseDaoProvider(Context context) {
        super(context, "mail.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : new Class<?>[]{MailMessage.class, MailMessageContent.class, MailThread.class,
                    MailThreadRepresentation.class, MailBoxFolder.class, SmartReply.class, NewMailPush.class,
                    MailEntityReference.class}) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
