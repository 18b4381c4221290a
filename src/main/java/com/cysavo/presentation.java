package com.cysavo;

import android.app.Activity;

/**
 * Screen of the home screen's daily tile; it shows its title from the manifest.
 */
public class presentation extends Activity {
}
