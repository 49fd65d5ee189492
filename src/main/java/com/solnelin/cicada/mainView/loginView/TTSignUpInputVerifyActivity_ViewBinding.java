/*
 * Fills the four annotated view fields of TTSignUpInputVerifyActivity by looking up each id
 * through the Finder on the source, and sets them back to null in unbind. The lookups run in the
 * constructor, so the fields are set once the binding exists. unbind works once; a second call
 * throws because target has already been cleared.
 */
package com.solnelin.cicada.mainView.loginView;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solnelin.cicada.R;
import com.solnelin.cicada.view.TTTitleBar;

@SuppressWarnings("ALL")
public class TTSignUpInputVerifyActivity_ViewBinding<T extends TTSignUpInputVerifyActivity> implements Unbinder {
    protected T target;

    public TTSignUpInputVerifyActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view
        // is not of the requested type.
        target.signup3PromptTv = finder.findRequiredViewAsType(source, R.id.signup3_prompt_tv, "field 'signup3PromptTv'", TextView.class);
        target.signup3NoticeTv = finder.findRequiredViewAsType(source, R.id.signup3_notice_tv, "field 'signup3NoticeTv'", TextView.class);
        target.signup3Titelbar = finder.findRequiredViewAsType(source, R.id.signup3_titelbar, "field 'signup3Titelbar'", TTTitleBar.class);
        target.signup3Layout = finder.findRequiredViewAsType(source, R.id.signup3_layout, "field 'signup3Layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.signup3PromptTv = null;
        target.signup3NoticeTv = null;
        target.signup3Titelbar = null;
        target.signup3Layout = null;

        this.target = null;
    }
}
