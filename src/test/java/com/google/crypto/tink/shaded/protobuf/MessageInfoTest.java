package com.google.crypto.tink.shaded.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageInfoTest {
    static final l0_2 INFO = new l0_2() {
    };

    // A generated message, as a caller defines it.
    static final class Message extends C_2 {
        @Override
        protected Object l(int method) {
            return method == 3 ? INFO : null;
        }
    }

    static final class Broken extends C_2 {
        @Override
        protected Object l(int method) {
            throw new UnsupportedOperationException("no info");
        }
    }

    @Test
    public void aMessageClassGivesTheInfoItBuilds() {
        assertTrue(z_2.b.b(Message.class));
        assertSame(INFO, z_2.b.a(Message.class));
    }

    @Test
    public void otherClassesAndFailuresAreReportedWithTheClassName() {
        assertFalse(z_2.b.b(String.class));
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> z_2.b.a(String.class));
        assertEquals("Unsupported message type: java.lang.String", refused.getMessage());

        RuntimeException failed = assertThrows(RuntimeException.class, () -> z_2.b.a(Broken.class));
        assertEquals("Unable to get message info for " + Broken.class.getName(), failed.getMessage());
        assertTrue(failed.getCause() instanceof UnsupportedOperationException);
    }

    @Test
    public void otherModesSupportNothing() {
        z_2 other = new z_2(1);
        assertFalse(other.b(Message.class));
        assertThrows(IllegalStateException.class, () -> other.a(Message.class));
    }
}
