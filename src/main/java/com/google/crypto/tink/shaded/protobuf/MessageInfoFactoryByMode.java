/*
 * Provides protobuf-lite message schemas by mode. In mode 0, isSupported accepts subclasses of
 * GeneratedMessageLite, and messageInfoFor asks the class's registered default instance to build
 * its MessageInfo. Every other mode supports nothing and throws if asked. Both methods switch on
 * the same mode, so isSupported is true exactly when messageInfoFor does not reject the class as
 * unsupported.
 */
package com.google.crypto.tink.shaded.protobuf;

/**
 * The mode picks the behaviour of both methods; instance is the shared instance for mode 0.
 */
public final class MessageInfoFactoryByMode implements MessageInfoFactory {
    public static final MessageInfoFactoryByMode instance;
    // Selects which factory behaviour this instance provides; only 0 supports message types.
    public final int mode;

    static {
        instance = new MessageInfoFactoryByMode(0);
    }

    public MessageInfoFactoryByMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        switch (this.mode) {
            case 0:
                // Classes outside GeneratedMessageLite are rejected here with their name, before
                // asSubclass could throw a ClassCastException.
                if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
                }
                try {
                    // getDefaultInstance looks up the instance the class registered, for example
                    // with registerDefaultInstance in its static block. buildMessageInfo then asks
                    // that instance for its schema.
                    return (MessageInfo) GeneratedMessageLite.getDefaultInstance(cls.asSubclass(GeneratedMessageLite.class)).buildMessageInfo();
                } catch (Exception e) {
                    // Any failure from the lookup comes back as one unchecked RuntimeException
                    // naming the class.
                    throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.mode) {
            case 0:
                return GeneratedMessageLite.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
