package C4;

import android.os.Bundle;

import io.flutter.embedding.engine.a_2;

/**
 * Stand-in for Flutter's activity (Flutter's embedding is not served): it creates the engine when
 * the activity is created and hands it to b, where subclasses configure it.
 */
public class f_2 extends d.f_2 {
    public a_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(new a_2());
    }

    public void b(a_2 flutterEngine) {
        this.engine = flutterEngine;
    }
}
