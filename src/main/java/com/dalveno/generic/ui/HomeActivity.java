package com.dalveno.generic.ui;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    public void onFragmentResumed() {
    }
}
