package ru.pelraro.config;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.config.dto.DTORawConfiguration;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.log.Log;

/** Reads one source's file; null when there is none or it can't be read. */
public class ReadConfigurationFromDiskCommand extends Command<File, DTORawConfiguration> {

    private static final Log log = Log.getLog(ReadConfigurationFromDiskCommand.class);

    public ReadConfigurationFromDiskCommand(Context context, File path) {
        super(path);
    }

    @Override
    protected DTORawConfiguration onExecute(ExecutorSelector selector) {
        return read(getParams());
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getExecutor("FILE_IO");
    }

    static DTORawConfiguration read(File file) {
        try {
            return file.exists() ? new DTORawConfiguration(new JSONObject(Files.readString(file.toPath()))) : null;
        } catch (IOException | JSONException e) {
            log.e("Can't read configuration " + file, e);
            return null;
        }
    }
}
