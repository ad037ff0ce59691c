/*
 * Shows the text of the bundled asset mypolicy.txt in the policy view. A failure to open or read
 * it is rethrown unchecked and stops the screen from being created.
 */
package com.galrevia.livevideocallrandomvideolivetalk.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrevia.livevideocallrandomvideolivetalk.R;

import java.io.IOException;
import java.io.InputStream;

public class Born_Seeds_PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.born_seeds_privacy_policy);
        TextView policy = findViewById(R.id.policy);
        try (InputStream is = getAssets().open("mypolicy.txt")) {
            // The buffer is sized by available() and filled by one read, and new String decodes it
            // with the default charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            policy.setText(new String(buffer));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
