/*
 * Eases an animation as a damped spring, 1 − e^(−t/amplitude)·cos(frequency·t): it is 0 at t = 0,
 * then swings around 1 with shrinking overshoot, and a smaller amplitude damps faster.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.view.animation.Interpolator;

/**
 * A damped spring: the value overshoots 1 and settles on it.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
