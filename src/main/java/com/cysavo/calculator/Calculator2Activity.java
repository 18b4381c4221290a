package com.cysavo.calculator;

import android.app.Activity;

/**
 * Screen of the home screen's dollar tile; it shows its title from the manifest.
 */
public class Calculator2Activity extends Activity {
}
