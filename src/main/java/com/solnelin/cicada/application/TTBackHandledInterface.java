package com.solnelin.cicada.application;

import com.solnelin.cicada.base.TTBackHandledFragment;

public interface TTBackHandledInterface {

    void setSelectedFragment(TTBackHandledFragment selectedFragment);
}
