package com.elravex.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Bookinging_List extends AppCompatActivity {
}
