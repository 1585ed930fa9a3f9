/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.contactform;

import common.BaseActivity;

public class ContactFormActivity extends BaseActivity {
}
