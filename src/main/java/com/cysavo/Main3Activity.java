package com.cysavo;

import android.app.Activity;

/**
 * Screen of the home screen's quiz tile; it shows its title from the manifest.
 */
public class Main3Activity extends Activity {
}
