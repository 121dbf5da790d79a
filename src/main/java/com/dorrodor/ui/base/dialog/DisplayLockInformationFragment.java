/*
 * Shows an information dialog anchored to the bottom of the screen. Its title text comes from a
 * string resource, with the first "2" drawn raised and at 65% size. onViewCreated loads the text
 * into mText and calls getSubName. getSubName builds the SpannableStringBuilder that
 * showSmallSizeText also writes into, then puts the result into mTitle. The static helpers add the
 * fragment under TAG_DISPLAY_LOCK_DIALOG_FRAGMENT and dismiss it by tag, and the cancel icon
 * dismisses it too.
 */
package com.dorrodor.ui.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrodor.R;

public class DisplayLockInformationFragment extends BaseDialogFragment{

    public static final String TAG_DISPLAY_LOCK_DIALOG_FRAGMENT = "TAG_DISPLAY_LOCK_DIALOG_FRAGMENT";

    @Bind(R.id.fragment_snackbar_cancel)
    ImageView mCancelIcon;

    @Bind(R.id.title)
    TextView mTitle;

    private SpannableStringBuilder mSSBuilder;
    private String mText;

    public static void cancel(final FragmentManager fragmentManager) {
        cancel(fragmentManager, TAG_DISPLAY_LOCK_DIALOG_FRAGMENT);
    }

    public static void cancel(final FragmentManager fragmentManager, final String tag) {
        if (fragmentManager != null) {
            final DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The fragment is added through a transaction committed with commitAllowingStateLoss rather
     * than show(). A call made after the activity saved its state therefore does not throw, but
     * the add may be lost if that state is restored. Nothing checks for an open instance, so each
     * call adds another dialog under the same tag.
     */
    public static void showDialog(final FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            final DisplayLockInformationFragment confirmationDialogFragment = new DisplayLockInformationFragment();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(confirmationDialogFragment, TAG_DISPLAY_LOCK_DIALOG_FRAGMENT);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Needs mText to be set and to contain "2", because indexOf returns -1 otherwise and setSpan
     * rejects the negative range. Only the first occurrence is styled: for a text "ab2c" the span
     * covers index 2 up to 3, exclusive.
     */
    public void getSubName(){
        mSSBuilder = new SpannableStringBuilder(mText);

            new SubscriptSpan();
            SuperscriptSpan superscriptSpan = new SuperscriptSpan();
            mSSBuilder.setSpan(
                    superscriptSpan,
                    mText.indexOf("2"),
                    mText.indexOf("2") + "2".length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            showSmallSizeText("2");


        mTitle.setText(mSSBuilder);


    }

    @OnClick(R.id.fragment_snackbar_cancel)
    void onCancelClicked() {
       dismiss();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Bottom gravity places the window at the lower edge of the screen. Clearing
        // FLAG_NOT_FOCUSABLE lets the window take focus, and the style supplies its enter and exit
        // animations.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.display_lock_info_dialg_fragment, container, false);

        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart has shown the dialog, so the window exists. Width matches
            // the parent and height wraps the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final Window window = getDialog().getWindow();
            final WindowManager.LayoutParams wlp = window.getAttributes();
            window.setAttributes(wlp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mText = getActivity().getResources().getString(R.string.touch_display_lock_info_texts);

        mSSBuilder = new SpannableStringBuilder(mText);
        getSubName();


    }

    /**
     * Shrinks the first occurrence of units in mText to 0.65 of normal size within mSSBuilder.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the span. As in
     * getSubName, units must occur in mText.
     */
    protected void showSmallSizeText(String units) {
        RelativeSizeSpan customSize = new RelativeSizeSpan(0.65f); // size in float
        mSSBuilder.setSpan(
                customSize,
                mText.indexOf(units),
                mText.indexOf(units) + String.valueOf(units).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

}
