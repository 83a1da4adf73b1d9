package com.elravex.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Otpscreen extends AppCompatActivity {
}
