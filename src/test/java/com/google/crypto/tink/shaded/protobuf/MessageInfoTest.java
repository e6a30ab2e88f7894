package com.google.crypto.tink.shaded.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageInfoTest {
    // A generated message, as a caller defines it.
    static final class Message extends GeneratedMessageLite<Message, Message.Builder> {
        static final Message DEFAULT = new Message();

        static {
            registerDefaultInstance(Message.class, DEFAULT);
        }

        static final class Builder extends GeneratedMessageLite.Builder<Message, Builder> {
            Builder() {
                super(DEFAULT);
            }
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object first, Object second) {
            switch (method) {
                case BUILD_MESSAGE_INFO:
                    // An empty message: no flags and no fields.
                    return newMessageInfo(DEFAULT, "\u0000\u0000", new Object[] {});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT;
                default:
                    throw new UnsupportedOperationException("no " + method);
            }
        }
    }

    static final class Broken extends GeneratedMessageLite<Broken, Broken.Builder> {
        static final Broken DEFAULT = new Broken();

        static {
            registerDefaultInstance(Broken.class, DEFAULT);
        }

        static final class Builder extends GeneratedMessageLite.Builder<Broken, Builder> {
            Builder() {
                super(DEFAULT);
            }
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object first, Object second) {
            throw new UnsupportedOperationException("no info");
        }
    }

    @Test
    public void aMessageClassGivesTheInfoItBuilds() {
        assertTrue(MessageInfoFactoryByMode.instance.isSupported(Message.class));
        assertSame(Message.DEFAULT, MessageInfoFactoryByMode.instance.messageInfoFor(Message.class).getDefaultInstance());
    }

    @Test
    public void otherClassesAndFailuresAreReportedWithTheClassName() {
        assertFalse(MessageInfoFactoryByMode.instance.isSupported(String.class));
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> MessageInfoFactoryByMode.instance.messageInfoFor(String.class));
        assertEquals("Unsupported message type: java.lang.String", refused.getMessage());

        RuntimeException failed = assertThrows(RuntimeException.class,
                () -> MessageInfoFactoryByMode.instance.messageInfoFor(Broken.class));
        assertEquals("Unable to get message info for " + Broken.class.getName(), failed.getMessage());
        assertTrue(failed.getCause() instanceof UnsupportedOperationException);
    }

    @Test
    public void otherModesSupportNothing() {
        MessageInfoFactoryByMode other = new MessageInfoFactoryByMode(1);
        assertFalse(other.isSupported(Message.class));
        assertThrows(IllegalStateException.class, () -> other.messageInfoFor(Message.class));
    }
}
