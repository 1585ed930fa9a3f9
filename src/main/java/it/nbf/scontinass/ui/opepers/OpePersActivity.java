/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.opepers;

import common.BaseActivity;

public class OpePersActivity extends BaseActivity {
}
