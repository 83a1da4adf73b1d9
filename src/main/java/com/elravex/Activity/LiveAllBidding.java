package com.elravex.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class LiveAllBidding extends AppCompatActivity {
}
