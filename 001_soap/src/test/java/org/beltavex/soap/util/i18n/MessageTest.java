/*
 * Checks that Message.getMessage fills its arguments into a key's message and gives back the key
 * when none exists.
 */
package org.beltavex.soap.util.i18n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageTest {
    @Test
    public void fillsArgumentsInTheirPlaces() {
        assertEquals("Deploy of service calc failed; the archive is moved to f.wsar.",
            Message.getMessage("ERR_SD_deploy00", "calc", "f.wsar"));
        // The arguments appear as c, b, a: each is placed by its index, not in the order passed.
        assertEquals("c\u4e0d\u652f\u6301\u5bf9\u5e94MIME b \u7c7b\u578b\u7684 a \u5bf9\u8c61\u3002",
            Message.getMessage("unsupportedMIMEData", "a", "b", "c"));
    }

    @Test
    public void missingKeyGivesTheKey() {
        assertEquals("noSuchKey", Message.getMessage("noSuchKey", "x"));
    }
}
