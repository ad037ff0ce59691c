/*
 * Screen with no behaviour of its own, started from the home screen's start button.
 */
package com.galrevia.livevideocallrandomvideolivetalk.activities;

import androidx.appcompat.app.AppCompatActivity;

public class Born_Seeds_LoginActivity extends AppCompatActivity {
}
