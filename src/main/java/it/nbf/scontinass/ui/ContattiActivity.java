/*
 * A screen with only the setup inherited from BaseActivity and no content of its own.
 */
package it.nbf.scontinass.ui;

import common.BaseActivity;

public class ContattiActivity extends BaseActivity {
}
