package io.flutter.embedding.android;

import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for Flutter's activity (Flutter's embedding is not served): it creates the engine when
 * the activity is created and hands it to configureFlutterEngine, where
 * subclasses configure it.
 */
public class FlutterActivity extends d.f_2 {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(new FlutterEngine());
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        this.engine = flutterEngine;
    }
}
