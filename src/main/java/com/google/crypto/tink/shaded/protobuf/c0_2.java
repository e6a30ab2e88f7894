package com.google.crypto.tink.shaded.protobuf;

public final class c0_2 {
    private c0_2() {
    }

    public static String k(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
