/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.coupon;

import common.BaseActivity;

public class CouponListActivity extends BaseActivity {
}
