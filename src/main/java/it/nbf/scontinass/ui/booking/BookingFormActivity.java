/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.booking;

import common.BaseActivity;

public class BookingFormActivity extends BaseActivity {
}
