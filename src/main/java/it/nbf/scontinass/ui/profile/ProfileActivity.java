/*
 * Adds nothing to BaseActivity, so all behaviour is inherited from it.
 */
package it.nbf.scontinass.ui.profile;

import common.BaseActivity;

public class ProfileActivity extends BaseActivity {
}
