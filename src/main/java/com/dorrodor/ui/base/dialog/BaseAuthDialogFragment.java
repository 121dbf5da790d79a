package com.dorrodor.ui.base.dialog;

/**
 * Base of the dialogs of the sign-in and sign-up flow.
 */
public class BaseAuthDialogFragment extends BaseDialogFragment {
}
