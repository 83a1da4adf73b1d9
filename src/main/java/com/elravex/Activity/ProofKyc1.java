package com.elravex.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class ProofKyc1 extends AppCompatActivity {
}
