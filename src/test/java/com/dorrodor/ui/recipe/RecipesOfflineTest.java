package com.dorrodor.ui.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrodor.EmberApp;
import com.dorrodor.stubs.FakeMug;
import com.dorrodor.stubs.LocalBackend;
import com.dorrodor.ui.settings.SignedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/**
 * With no recipes file on the host and nothing cached: the list falls back to the five
 * bundled recipes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesOfflineTest {

    private static LocalBackend sBackend;
    private SignedInApp mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = LocalBackend.start(null, Files.createTempDirectory("no-recipes"));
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
    public void missingFeedFallsBackToBundledRecipes() throws Exception {
        // lists a test earlier in this JVM filled stay in the app's statics; this app start found no feed
        EmberApp.getRecipes().clear();
        EmberApp.getRecipeData().clear();
        mApp = SignedInApp.start(FakeMug.Family.CM, sBackend);
        assertTrue(mApp.mRig.settleUntil(() -> EmberApp.getRecipeData().size() == 5, 10000));
        assertEquals("Lemon Honey Ginger", EmberApp.getRecipeData().get(0).getRecipeName());
        assertEquals("Chai Spiced White Hot Chocolate", EmberApp.getRecipeData().get(4).getRecipeName());
    }
}
