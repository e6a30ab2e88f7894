package com.google.crypto.tink.shaded.protobuf;

/**
 * Mode a picks the behaviour of both methods; b is the shared instance for mode 0.
 */
public final class z_2 implements X_2 {
    public static final z_2 b;
    // Selects which factory behaviour this instance provides; only 0 supports message types.
    public final int a;

    static {
        b = new z_2(0);
    }

    public z_2(int i) {
        this.a = i;
    }

    @Override
    public final l0_2 a(Class cls) {
        switch (this.a) {
            case 0:
                // Classes outside C_2 are rejected here with their name, before asSubclass could
                // throw a ClassCastException.
                if (!C_2.class.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
                }
                try {
                    return (l0_2) C_2.m(cls.asSubclass(C_2.class)).l(3);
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
    public final boolean b(Class cls) {
        switch (this.a) {
            case 0:
                return C_2.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
