/*
 * Shows a fixed intro page and keeps no state; each call to onCreateView inflates fragment_intro6
 * fresh.
 */
package com.elravex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elravex.R;

/**
 * Intro page 6 of 6: one picture and one line of text.
 */
public class Intro6Fragment extends Fragment {

    public static Intro6Fragment newInstance(String text) {
        return new Intro6Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.fragment_intro6, container, false);
    }
}
