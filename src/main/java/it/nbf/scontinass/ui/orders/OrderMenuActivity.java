/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.orders;

import common.BaseActivity;

public class OrderMenuActivity extends BaseActivity {
}
