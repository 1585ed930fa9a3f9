/*
 * Declares no members of its own; BaseActivity supplies every behaviour.
 */
package it.nbf.scontinass.ui.premi;

import common.BaseActivity;

public class PremioListActivity extends BaseActivity {
}
