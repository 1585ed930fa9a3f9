/*
 * A screen with only the shared setup from BaseActivity: theme, colours and the connection check,
 * and no content of its own.
 */
package it.nbf.scontinass.ui;

import common.BaseActivity;

public class AmicoActivity extends BaseActivity {
}
