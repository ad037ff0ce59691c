/*
 * Login screen with two ways into the home screen. The first is an anonymous Firebase sign-in,
 * whose uid is saved under "userid" in the preferences named by Born_Seeds_StartActivity.PREF. The
 * second is a skip that sets the static isSkip flag to 1. Both paths end in openHome, which starts
 * the home screen and finishes this one, so back does not return here.
 */
package com.galrevia.livevideocallrandomvideolivetalk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galrevia.livevideocallrandomvideolivetalk.activities.Born_Seeds_StartActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends AppCompatActivity {
    // 1 once the user skipped signing in; the home screen then lets a guest in
    public static int isSkip = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViewById(R.id.signIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // A failed task does nothing, so the user stays on this screen and can tap
                        // again.
                        if (task.isSuccessful()) {
                            // commit writes before returning, so the uid is already stored when
                            // openHome starts the home screen.
                            getSharedPreferences(Born_Seeds_StartActivity.PREF, MODE_PRIVATE).edit()
                                    .putString("userid", task.getResult().getUser().getUid()).commit();
                            openHome();
                        }
                    }
                });
            }
        });

        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is static, so it stays 1 for later launches in the same process until
                // something sets it back.
                isSkip = 1;
                openHome();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(LoginActivity.this, Born_Seeds_StartActivity.class));
        finish();
    }
}
