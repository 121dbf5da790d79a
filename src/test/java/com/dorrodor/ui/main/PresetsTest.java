/*
 * Drives the preset panel on a signed-in main screen and checks both the mug and the backend
 * account. openWith seeds the account's presets before the screen opens, waits for the preset
 * service to load them, then taps the chevron so the panel's rows are laid out. clickRow and
 * clickInDialog tap one view and then draw 500 ms so the UI and the rig can react. The adapter
 * always reports one row more than there are presets, and presets start at position 1: with two
 * presets, position 2 is the second one.
 */
package com.dorrodor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The preset panel lists the account's presets from the backend, a tap sets the mug's target,
 * and added or deleted presets are saved back to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetsTest {

    /**
     * These fragment tags are how the tests find the add dialog and the delete confirmation.
     */
    private static final String ADD_DIALOG = "TAG_DIALOG_ADD_PRESET";
    private static final String CONFIRMATION = "TAG_CONFIRMATION_DIALOG_FRAGMENT";

    private MainScreen mScreen;

    @After
    public void tearDown() {
        mScreen.close();
    }

    private void openWith(String presets) throws Exception {
        mScreen = MainScreen.signedIn(FakeMug.Family.CM);
        // Set before open so that the screen's first load from the backend already sees these
        // presets.
        mScreen.mAccount.presets = JsonParser.parseString(presets).getAsJsonArray();
        mScreen.open();
        // Polls for up to 10 s until the preset service holds at least one preset.
        mScreen.mRig.settleUntil(() -> mScreen.mServices.mPresetService.getPresets().size() > 0, 10000);
        mScreen.click(R.id.fragment_main_chevron_up_icon);
    }

    private void clickRow(int position, int id) {
        RecyclerView list = mScreen.view(R.id.fragment_main_preset_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // makes this line throw.
        Tap.on(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
        mScreen.frames(500);
    }

    private void clickInDialog(String tag, int id) {
        Tap.on(mScreen.dialog(tag).requireView().findViewById(id));
        mScreen.frames(500);
    }

    @Test
    public void presetsComeFromBackendSetTargetAndAreSavedBack() throws Exception {
        openWith("[{\"beverage\":\"Coffee\",\"temperature\":\"57.5\"},{\"beverage\":\"Rooibos\",\"temperature\":\"60.0\"}]");
        RecyclerView list = mScreen.view(R.id.fragment_main_preset_list);
        // Three rows for two presets: the extra row sits ahead of them.
        assertEquals(3, list.getAdapter().getItemCount());

        clickRow(2, R.id.view_presets_item);
        // Position 2 is Rooibos at "60.0", so the mug's target becomes 6000, in hundredths of a
        // degree.
        assertEquals(6000, mScreen.mRig.mMug.getTarget());

        // a picked preset slides the presets down
        mScreen.click(R.id.fragment_main_chevron_up_icon);
        mScreen.click(R.id.fragment_main_preset_add_new_preset);
        Fragment dialog = mScreen.dialog(ADD_DIALOG);
        ((EditText) dialog.requireView().findViewById(R.id.fragment_dialog_add_edit_preset_name)).setText("Matcha");
        EditText temperature = dialog.requireView().findViewById(R.id.fragment_dialog_add_edit_preset_temperature);
        // a lone point left in the field reads as no temperature when the field is left
        temperature.requestFocus();
        temperature.setText(".");
        temperature.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This is the value the save reads.
        temperature.setText("55.5");
        clickInDialog(ADD_DIALOG, R.id.fragment_dialog_add_edit_preset_save);
        // Three presets plus the extra row.
        assertEquals(4, list.getAdapter().getItemCount());

        // Edit mode shows the delete handles; the second tap on the same icon below leaves edit
        // mode.
        mScreen.click(R.id.fragment_main_preset_edit);
        // Row 1 is Coffee, the first preset.
        clickRow(1, R.id.view_presets_delete_touch_handler);
        // The delete takes effect only after this confirmation.
        clickInDialog(CONFIRMATION, R.id.fragment_dialog_confirmation_button);
        mScreen.click(R.id.fragment_main_preset_edit);

        // Waits until the backend holds the two remaining presets and the service has nothing left
        // to push.
        mScreen.mRig.settleUntil(() -> mScreen.mAccount.presets.size() == 2
                && !mScreen.mServices.mPresetService.hasDataToPush(), 10000);
        // Rooibos moves up after Coffee is deleted, and the new Matcha preset is appended after
        // it.
        assertEquals("Rooibos", mScreen.mAccount.presets.get(0).getAsJsonObject().get("beverage").getAsString());
        assertEquals("Matcha", mScreen.mAccount.presets.get(1).getAsJsonObject().get("beverage").getAsString());
        // The backend stores the temperature as a string, so it is parsed and compared within
        // 0.01.
        assertEquals(55.5f, Float.parseFloat(mScreen.mAccount.presets.get(1).getAsJsonObject().get("temperature").getAsString()), 0.01f);
    }

    @Test
    public void addingStopsAtFivePresets() throws Exception {
        StringBuilder five = new StringBuilder("[");
        for (int i = 0; i < 5; i++) {
            // Builds presets "Tea 0" to "Tea 4"; for example i = 2 gives {"beverage":"Tea
            // 2","temperature":"52.0"}.
            five.append(i == 0 ? "" : ",").append("{\"beverage\":\"Tea ").append(i).append("\",\"temperature\":\"5").append(i).append(".0\"}");
        }
        openWith(five.append("]").toString());

        mScreen.click(R.id.fragment_main_preset_add_new_preset);
        // At five presets the add tap opens no dialog and shows the limit toast.
        assertNull(mScreen.dialog(ADD_DIALOG));
        assertEquals(mScreen.fragment().getString(R.string.preset_limit_message), ShadowToast.getTextOfLatestToast());

        // Row 3 is preset index 2, Tea 2 at 52.0, so the target becomes 5200.
        clickRow(3, R.id.view_presets_item);
        assertEquals(5200, mScreen.mRig.mMug.getTarget());
        assertNotNull(mScreen.fragment());
    }
}
