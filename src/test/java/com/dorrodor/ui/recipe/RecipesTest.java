/*
 * Checks that recipes from the local backend's feed reach the app's static recipe list and the
 * screens that show it. One LocalBackend is started before all tests in the class and stopped
 * after them, while each test starts its own SignedInApp against it and closes it afterwards. The
 * test waits for five feed recipes with Golden Milk first, opens the list from the main screen,
 * taps the first row and reads the detail description.
 */
package com.dorrodor.ui.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.Tap;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.main.MainFlowSupervisor;
import com.dorrodor.ui.settings.SignedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app loads the recipes feed at start (ReadFileTask, served by the local backend before
 * the app starts); the main screen banner opens the list, a row opens the recipe.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    private static LocalBackend sBackend;
    private SignedInApp mApp;

    @BeforeClass
    public static void startBackend() {
        sBackend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.close();
    }

    @After
    public void tearDown() {
        mApp.close();
    }

    @Test
    public void feedRecipesAreListedAndOpen() throws Exception {
        mApp = SignedInApp.start(FakeMug.Family.CM, sBackend);
        // Waits up to 10 seconds of scheduler time for both the count and the first name; the name
        // check tells the feed's list apart from any other list of five.
        assertTrue(mApp.mRig.settleUntil(() -> EmberApp.getRecipeData().size() == 5
                && "Golden Milk".equals(EmberApp.getRecipeData().get(0).getRecipeName()), 10000));

        mApp.open();
        mApp.click(R.id.recipe_Image_view);
        assertNotNull(mApp.shown(MainFlowSupervisor.TAG_RECIPE));
        RecyclerView list = mApp.view(R.id.idRecyclerViewVerticalList);
        assertEquals(5, list.getAdapter().getItemCount());
        // Lets the list lay out its rows before the view holder at position 0 is requested.
        mApp.mRig.settle(500);
        Tap.on(list.findViewHolderForAdapterPosition(0).itemView);
        mApp.mRig.settle(1000);

        RecipeDetailFragment detail = mApp.shown(MainFlowSupervisor.TAG_RECIPE_DETAIL);
        assertNotNull(detail);
        RecyclerView details = detail.getView().findViewById(R.id.collapsing_toolbar_recycler_view);
        // The detail list is measured and laid out by hand at 1000 by 3000 so that its first view
        // holder exists to be read.
        details.measure(0, 0);
        details.layout(0, 0, 1000, 3000);
        TextView description = details.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recipe_description);
        assertEquals("Warm milk with turmeric and honey.", description.getText().toString());
    }
}
