/*
 * ButterKnife.bind obtains this binder for TTSignUpInputVerifyActivity; bind passes the target,
 * finder and source to a new TTSignUpInputVerifyActivity_ViewBinding, whose constructor does the
 * view lookups.
 */
package com.solnelin.cicada.mainView.loginView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class TTSignUpInputVerifyActivity_ViewBinder implements ViewBinder<TTSignUpInputVerifyActivity> {
    @Override public Unbinder bind(Finder finder, TTSignUpInputVerifyActivity target, Object source) {
        return new TTSignUpInputVerifyActivity_ViewBinding<>(target, finder, source);
    }
}
