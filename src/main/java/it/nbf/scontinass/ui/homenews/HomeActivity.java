/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.homenews;

import common.BaseActivity;

public class HomeActivity extends BaseActivity {
}
