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

/**
 * The app's database "mail.db"; gives the DAO of each table.
 */
public class DatabaseDaoProvider extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "mail.db";
    private static final int DATABASE_VERSION = 1;

    private static final Class<?>[] TABLES = {
            MailMessage.class,
            MailMessageContent.class,
            MailThread.class,
            MailThreadRepresentation.class,
            MailBoxFolder.class,
            SmartReply.class,
            NewMailPush.class,
            MailEntityReference.class,
    };

    public DatabaseDaoProvider(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to create tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to drop tables", e);
        }
        onCreate(database, connectionSource);
    }
}
