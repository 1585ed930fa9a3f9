/*
 * An empty screen class whose behaviour all comes from BaseActivity.
 */
package it.nbf.scontinass.ui.events;

import common.BaseActivity;

public class EventListActivity extends BaseActivity {
}
