package com.solnelin.cicada.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnelin.cicada.application.TTBackHandledInterface;

/**
 * A fragment that gets the first chance at Back: on start it registers with its host, which must
 * implement TTBackHandledInterface.
 */
public abstract class TTBackHandledFragment extends TTBaseFragment {

    protected TTBackHandledInterface mBackHandledInterface;

    /**
     * Returns true when the fragment consumed the Back press.
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof TTBackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement TTBackHandledInterface");
        }
        mBackHandledInterface = (TTBackHandledInterface) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBackHandledInterface.setSelectedFragment(this);
    }
}
