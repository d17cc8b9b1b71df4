/*
 * Hosts a color picker screen and returns the chosen color as an int extra when the apply button
 * is tapped. The starting color comes from the launching intent. The picker view is built in code
 * and added to a container from the layout, so the layout only supplies that container and the
 * button.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rarepebble.colorpicker.ColorPickerView;
import com.miravia.dinophotomaker.R;

public class ColorPickerActivity extends AppCompatActivity {
    private RelativeLayout pickerContainer;
    private ColorPickerView colorPicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_color_picker);

        Bundle extras = getIntent().getExtras();
        colorPicker = new ColorPickerView(this);
        // Without an INIT_COLOR extra, or with no extras at all, the picker starts at 0xFFFFFFFF,
        // which is opaque white.
        if (extras != null && extras.containsKey("INIT_COLOR"))
            colorPicker.setColor(extras.getInt("INIT_COLOR"));
        else
            colorPicker.setColor(0xFFFFFFFF);
        Button applyButton = (Button) findViewById(R.id.btnApplyColor);
        assert applyButton != null;
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result intent carries only the current picker color, under PICKER_COLOR.
                Intent data = new Intent();
                data.putExtra("PICKER_COLOR", colorPicker.getColor());
                // The result code is RESULT_FIRST_USER (1), not RESULT_OK (-1), so callers must
                // check for RESULT_FIRST_USER.
                setResult(RESULT_FIRST_USER, data);
                finish();
            }
        });
        pickerContainer = (RelativeLayout) findViewById(R.id.pickerContainer);
        assert pickerContainer != null;
        // The picker is added to the container after the button is wired, but before the screen is
        // drawn, so it appears with the initial color already set.
        pickerContainer.addView(colorPicker);
    }
}
