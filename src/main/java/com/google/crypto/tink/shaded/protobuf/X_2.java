package com.google.crypto.tink.shaded.protobuf;

/** A factory of message info: a(cls) gives the info of a message class, b(cls) says whether cls is supported. */
public interface X_2 {
    l0_2 a(Class cls);

    boolean b(Class cls);
}
