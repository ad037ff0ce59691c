/*
 * Screen with no behaviour of its own, started from the my-friend button.
 */
package com.galrevia.livevideocallrandomvideolivetalk;

import androidx.appcompat.app.AppCompatActivity;

public class MyFriendActivity extends AppCompatActivity {
}
