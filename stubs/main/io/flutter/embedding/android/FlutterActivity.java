package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for Flutter's activity (Flutter's embedding is not served): it creates the engine when
 * the activity is created and hands it to configureFlutterEngine, where subclasses configure it.
 */
public class FlutterActivity extends ComponentActivity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(new FlutterEngine());
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Flutter's version registers the generated plugins; this one only stores the engine.
        this.engine = flutterEngine;
    }
}
