package com.google.crypto.tink.shaded.protobuf;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/** The base of generated messages. */
public abstract class C_2 {
    private static final ConcurrentHashMap<Class<?>, C_2> defaultInstances = new ConcurrentHashMap<>();

    /** The default instance of a message class, made once per class. */
    public static C_2 m(Class<? extends C_2> cls) throws ReflectiveOperationException {
        C_2 instance = defaultInstances.get(cls);
        if (instance == null) {
            Constructor<? extends C_2> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
            C_2 earlier = defaultInstances.putIfAbsent(cls, instance);
            if (earlier != null) {
                instance = earlier;
            }
        }
        return instance;
    }

    /** The message's dynamic method: 3 builds its message info. */
    protected abstract Object l(int method);
}
