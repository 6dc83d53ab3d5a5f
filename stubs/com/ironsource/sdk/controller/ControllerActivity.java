package com.ironsource.sdk.controller;

import android.app.Activity;

/**
 * Stands in for the ironSource SDK's activity that shows its web controller.
 */
public class ControllerActivity extends Activity {
}
