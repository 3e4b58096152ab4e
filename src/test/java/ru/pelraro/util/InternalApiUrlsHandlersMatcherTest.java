package ru.pelraro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ru.pelraro.AppTestCase;

public class InternalApiUrlsHandlersMatcherTest extends AppTestCase {

    @Test
    public void findsTheHandlerOfTheLoadedConfiguration() throws Exception {
        loadConfiguration();
        InternalApiUrlsHandlersMatcher matcher = new InternalApiUrlsHandlersMatcher(app);
        assertEquals("https://my.mail/settings", matcher.findHandler("settings").getUrl());
        assertEquals("open_compose", matcher.findHandler("compose").getAction());
        assertNull(matcher.findHandler(" "));
        assertNull(matcher.findHandler("unknown"));
    }
}
