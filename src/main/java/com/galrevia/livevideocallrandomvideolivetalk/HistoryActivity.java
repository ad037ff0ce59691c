/*
 * Screen with no behaviour of its own, started from the history button.
 */
package com.galrevia.livevideocallrandomvideolivetalk;

import androidx.appcompat.app.AppCompatActivity;

public class HistoryActivity extends AppCompatActivity {
}
