/*
 * Stateless object that the three vibration factories receive and store.
 */
package com.telbero.android.vibration.di;

public final class VibrationModule {
}
