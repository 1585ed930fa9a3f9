/*
 * Holds no fields or methods; everything it does comes from BaseActivity.
 */
package it.nbf.scontinass.ui.transfer;

import common.BaseActivity;

public class TransferFormActivity extends BaseActivity {
}
