/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.game;

import common.BaseActivity;

public class GameActivity extends BaseActivity {
}
