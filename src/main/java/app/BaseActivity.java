package app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Creates the ad delegate, then hands it to the subclass's init.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected ActivityDelegate controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new AdHelper(this, savedInstanceState);
        init(savedInstanceState, controller);
    }

    public abstract void init(Bundle savedInstanceState, ActivityDelegate controller);
}
