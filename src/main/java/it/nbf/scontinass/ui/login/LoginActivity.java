/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.login;

import common.BaseActivity;

public class LoginActivity extends BaseActivity {
}
