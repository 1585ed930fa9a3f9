/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.bookinglist;

import common.BaseActivity;

public class BookingListActivity extends BaseActivity {
}
