/*
 * Adds no fields or methods, so all behaviour comes from BaseActivity.
 */
package it.nbf.scontinass.ui.pdv;

import common.BaseActivity;

public class PdvCategoryActivity extends BaseActivity {
}
