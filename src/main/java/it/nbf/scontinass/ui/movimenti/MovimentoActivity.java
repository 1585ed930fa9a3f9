/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.movimenti;

import common.BaseActivity;

public class MovimentoActivity extends BaseActivity {
}
