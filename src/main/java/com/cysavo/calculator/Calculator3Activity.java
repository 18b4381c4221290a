package com.cysavo.calculator;

import android.app.Activity;

/**
 * Screen of the home screen's rbx tile; it shows its title from the manifest.
 */
public class Calculator3Activity extends Activity {
}
