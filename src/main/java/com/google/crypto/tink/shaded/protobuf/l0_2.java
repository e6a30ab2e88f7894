package com.google.crypto.tink.shaded.protobuf;

/** The info of a message type, as a generated message builds it. */
public interface l0_2 {
}
