/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui;

import common.BaseActivity;

public class ReferenzeActivity extends BaseActivity {
}
