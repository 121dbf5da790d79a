package com.dorrodor.ui.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorrodor.EmberApp;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Base activity: builds the activity graph (application graph plus ActivityModule), injects the
 * activity, sets its layout, binds its views and keeps it registered on the bus while started.
 */
public abstract class BaseActivity extends AppCompatActivity implements Injector {

    @Inject
    Bus mBus;

    private ObjectGraph mActivityGraph;

    /**
     * The layout resource of this activity.
     */
    @LayoutRes
    protected abstract int setContentView();

    /**
     * The root view of the layout, bound by ButterKnife.
     */
    protected abstract View getRootView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The graph is built before super.onCreate, because restored fragments inject themselves
        // from it while the activity is being created.
        mActivityGraph = EmberApp.get(this).getGraph().plus(new ActivityModule(this));
        mActivityGraph.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(setContentView());
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBus.register(this);
    }

    @Override
    protected void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public ObjectGraph getGraph() {
        return mActivityGraph;
    }

    @Override
    public void inject(Object object) {
        mActivityGraph.inject(object);
    }

    /**
     * Hides the soft keyboard when it covers part of the root view.
     *
     * @return true if the keyboard was shown and has been hidden
     */
    protected boolean checkKeyboardAndHideIfNeeded() {
        View rootView = getRootView();
        if (rootView == null) {
            return false;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int fullHeight = rootView.getRootView().getHeight();
        // The keyboard takes at least a quarter of the screen when it is shown.
        if (fullHeight - visible.height() > fullHeight / 4) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focus = getCurrentFocus();
            inputManager.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : rootView.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
