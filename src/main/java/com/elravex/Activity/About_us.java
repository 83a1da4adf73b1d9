package com.elravex.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class About_us extends AppCompatActivity {
}
